/*
 * Shows a fragment passed in through the shared fragment field: onCreate adds it to the container
 * in BaseFragmentUI, and onDestroy clears the field.
 */
package com.torvinor.metro.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.torvinor.metro.R

class FragmentAy: AppCompatActivity() {

    companion object {
        /**
         * Set this before starting the activity, because onCreate reads it once and adds nothing
         * when it is null.
         */
        var fragment:Fragment? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BaseFragmentUI(this))

        if (fragment != null){
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.single_fragment_container, fragment!!)
                    .commitAllowingStateLoss()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment = null
    }
}
