/*
 * Declares two no-argument callbacks, leftClick and rightClick, for implementers.
 */
package dorlevex;

public interface SelectDialogListener {

    void leftClick();
    void rightClick();
}
