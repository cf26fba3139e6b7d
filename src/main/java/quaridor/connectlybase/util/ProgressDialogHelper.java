package quaridor.connectlybase.util;

public class ProgressDialogHelper {
}
