/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentationx), which no registry
 * serves: only the members that this app calls, written from its callers.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Back pops the top fragment of the back stack, and finishes the activity when none is left.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
