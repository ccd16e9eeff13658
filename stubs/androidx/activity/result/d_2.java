// Stand-in for the ads SDK's full-screen content callback (the SDK is not served):
// a() dismissed, b(error) failed to show, c() showed.
package androidx.activity.result;

import ads.ShowError;

public abstract class d_2 {
    public void a() {
    }

    public void b(ShowError error) {
    }

    public void c() {
    }
}
