/*
 * Sets up navigation for an activity that hosts every screen. The NavController taken from
 * nav_host_fragment drives the action bar title and up arrow and the bottom navigation view. The
 * action bar's up button is routed back through the same controller.
 */
package com.cyredex.aatoolkit.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.cyredex.aatoolkit.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts every screen in one NavHostFragment; home, literature and tools are the top-level screens
 * of the bottom navigation, the others show an up arrow in the action bar.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    /**
     * The three ids listed here are the top-level screens, so they show no up arrow in the action
     * bar.
     */
    private val appBarConfiguration =
        AppBarConfiguration(setOf(R.id.homeFragment, R.id.literatureFragment, R.id.toolsFragment))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The cast throws if the fragment at nav_host_fragment is missing or is not a
        // NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // This must be assigned before onSupportNavigateUp runs, because reading an unset lateinit
        // property throws.
        navController = navHost.navController
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<BottomNavigationView>(R.id.bottom_nav).setupWithNavController(navController)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the activity's default handling when the nav controller does not go up.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
