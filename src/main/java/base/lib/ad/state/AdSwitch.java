/*
 * A lazily built singleton holds one flag for the whole process, and the flag stays unset until
 * setEnabled is called.
 */
package base.lib.ad.state;

/**
 * Whether ads may run: abnormal once the SDK server has answered with a status other than 1.
 * Until it answers, ads run.
 */
public class AdSwitch {

    private volatile Boolean enabled;

    private AdSwitch() {
    }

    public static AdSwitch getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AdSwitch INSTANCE = new AdSwitch();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAbnormal() {
        // Null and true both give false; only an explicit false gives true.
        return enabled != null && !enabled;
    }
}
