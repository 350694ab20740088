package vn.lanbevan.mobo.view;

/**
 * Implemented by the game's activity: MoboSDK reports sign-in and sign-out through it.
 */
public interface OnLoginListener {

    void onLoginListener(String accessToken);

    void onLogoutListener();
}
