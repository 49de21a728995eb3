/*
 * Calls the Unity game makes into the host activity for ads and platform checks.
 */
package dorlevex;

public interface baseAD {
    void StartInit();

    void showBanner();

    void bannerHide();

    boolean isHack();

    void showInner();

    void showVideo();


    void showIconAD();

    void hideIconAD();

    boolean checkPlat();
}
