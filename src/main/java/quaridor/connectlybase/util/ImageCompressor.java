package quaridor.connectlybase.util;

public class ImageCompressor {
}
