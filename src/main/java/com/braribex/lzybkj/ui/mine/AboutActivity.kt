/*
 * Shows the app name and the installed version name under the shared title bar.
 */
package com.braribex.lzybkj.ui.mine

import android.os.Bundle

import com.braribex.lzybkj.R
import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setTitleText("关于")
        binding.tvAppName.setText(R.string.app_name)
        // versionName is read from the package manager at runtime and fills the about_version
        // format string.
        binding.tvVersion.text = getString(R.string.about_version, packageManager.getPackageInfo(packageName, 0).versionName)
    }

    override fun createBinding(): ActivityAboutBinding = ActivityAboutBinding.inflate(layoutInflater)
}
