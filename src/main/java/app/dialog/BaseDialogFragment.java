/*
 * Base class for dialog fragments that shows at most one dialog per FragmentManager at a time and
 * queues the rest. showOrQueue adds the fragment under its tag and records it in a static map
 * keyed by the manager's hashCode. When another dialog for that manager is still added, the new
 * one is appended to that manager's queue instead. onDismiss clears the record and shows the next
 * queued dialog. Subclasses supply the layout and may override hooks for size, gravity, dim,
 * animation, outside-touch and the back key; onStart applies these to the window.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Static, so it is shared by every subclass instance; keyed by FragmentManager hashCode and
     * holding the last dialog committed for that manager until its onDismiss removes it.
     */
    private static HashMap<Integer, BaseDialogFragment> showingByManager = new HashMap<>();
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> queueByManager = new HashMap<>();
    
    /**
     * The tag is the runtime subclass's simple name, so two instances of one subclass share a tag
     * and showOrQueue returns the already-added one instead of adding the second.
     */
    public final String tag = getClass().getSimpleName();
    public Activity activity;
    
    /**
     * Set by showOrQueue and read by onDismiss to find this manager's map entries.
     */
    private int managerHash;
    
    /**
     * Runs from onStart, once the dialog window exists. The transparent background leaves the look
     * to the inflated layout, and a window animation is set only for a style id above zero.
     */
    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = getWidth();
                layoutParams.height = getHeight();
                layoutParams.dimAmount = getDimAmount();
                layoutParams.gravity = getGravity();
                window.setAttributes(layoutParams);
                if (getAnimStyle() > 0) {
                    window.setWindowAnimations(getAnimStyle());
                }
            }
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
    }
    
    /**
     * When true, onCreateView installs a key listener that consumes BACK key-down events before
     * the dialog's default key handling sees them.
     */
    protected boolean isBackKeyIntercepted() {
        return false;
    }
    
    protected boolean isCanceledOnTouchOutside() {return true;}
    
    protected abstract int getLayoutRes();
    
    protected int getGravity() { return Gravity.CENTER; }
    
    protected int getAnimStyle() { return 0; }
    
    protected int getWidth() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    
    protected int getHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    
    protected float getDimAmount() { return 0.6f; }
    
    /**
     * Routed to dismissAllowingStateLoss so that dismissing after the host has saved its state
     * does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
    
    /**
     * Always enqueues, so it waits behind a dialog already showing on the same manager.
     */
    public BaseDialogFragment show(FragmentManager manager) {
        return showOrQueue(manager, true);
    }
    
    public BaseDialogFragment showOrQueue(FragmentManager manager, boolean enqueue) {
        try {
            managerHash = manager.hashCode();
            // Flushes pending transactions so a just-committed add with the same tag is visible to
            // findFragmentByTag below.
            manager.executePendingTransactions();
            
            Fragment fragment = manager.findFragmentByTag(tag);
            // An instance with this tag that is already added is returned as it is, and nothing
            // new is shown.
            if (fragment != null && fragment.isAdded()) {
                return ((BaseDialogFragment) fragment);
            }
            
            boolean toShow = true;
            if (enqueue) {
                BaseDialogFragment fg = showingByManager.get(managerHash);
                // Queues only while the recorded dialog is still added; a recorded dialog that is
                // no longer added is ignored, and this one shows at once.
                if (fg != null && fg.isAdded()) {
                    toShow = false;
                    LinkedList<BaseDialogFragment> queue = queueByManager.get(managerHash);
                    if (queue == null) {
                        queue = new LinkedList<>();
                        queueByManager.put(managerHash, queue);
                    }
                    queue.add(this);
                }
            }
            
            if (toShow) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(this, tag);
                // Allows the add after state save, and this fragment becomes the manager's
                // recorded dialog.
                fragmentTransaction.commitAllowingStateLoss();
                showingByManager.put(managerHash, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        if (isBackKeyIntercepted()) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
        return view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Frees this manager's slot first, so the next dialog's showOrQueue does not find a
        // showing entry.
        showingByManager.remove(managerHash);
        LinkedList<BaseDialogFragment> queue = queueByManager.get(managerHash);
        if (queue != null && !queue.isEmpty()) {
            BaseDialogFragment next = queue.poll();
            if (null != next) {
                // Uses enqueue false to skip the queue check and show directly on this fragment's
                // manager, making the next dialog the recorded one.
                next.showOrQueue(getFragmentManager(), false);
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Window parameters are applied here because the dialog window is created and shown by
        // this point.
        applyWindowParams();
    }
}
