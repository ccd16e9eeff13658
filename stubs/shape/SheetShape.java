// Stand-in for the material library's sheet shape (not served as the code calls it): keeps its
// interpolation progress.
package shape;

public class SheetShape {
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
