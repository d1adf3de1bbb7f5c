package com.welritia.andarbahar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the lobbies and the game screens.
 */
public class BaseActivity extends AppCompatActivity {
}
