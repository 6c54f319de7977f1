package com.dortania.app.activityclass;

/** Where logout and an ended session (code "505") lead: the sign-in form. */
public class AuthActivity extends SignInActivity {
}
