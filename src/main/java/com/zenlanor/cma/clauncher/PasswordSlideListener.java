package com.zenlanor.cma.clauncher;

/**
 * The keypad has slid out after the first entry: its dots are cleared before it slides back in
 * for the next one.
 */
final class PasswordSlideListener implements com.e.a.b_2 {
    final PrivacyView privacyView;

    PasswordSlideListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void a(com.e.a.a_2 animator) {
    }

    @Override
    public void b(com.e.a.a_2 animator) {
        privacyView.clearInput();
    }

    @Override
    public void c(com.e.a.a_2 animator) {
    }

    @Override
    public void d(com.e.a.a_2 animator) {
    }
}
