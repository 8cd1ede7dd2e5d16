/*
 * Prints two resource ids, and the attr id reached through a styleable index beside
 * R.attr.cameraZoom for comparison.
 */
import com.google.android.gms.R;

/** Reads ids the way code compiled against R does. Run after the build: java -cp target/classes example/Example.java */
public class Example {
    public static void main(String[] args) {
        System.out.printf("R.string.app_name = 0x%08x%n", R.string.app_name);
        System.out.printf("R.layout.login = 0x%08x%n", R.layout.login);
        // Indexing the array yields the attr's full id, not an index.
        int cameraZoom = R.styleable.MapAttrs[R.styleable.MapAttrs_cameraZoom];
        System.out.printf("R.styleable.MapAttrs[R.styleable.MapAttrs_cameraZoom] = 0x%08x (R.attr.cameraZoom = 0x%08x)%n",
                cameraZoom, R.attr.cameraZoom);
    }
}
