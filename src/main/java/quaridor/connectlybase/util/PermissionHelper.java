package quaridor.connectlybase.util;

public class PermissionHelper {
}
