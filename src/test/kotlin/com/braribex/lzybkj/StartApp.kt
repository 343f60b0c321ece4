/*
 * Draws the launched app's decor view into a bitmap and saves it as a PNG, printing the city and
 * 92 price that the home tab shows.
 */
package com.braribex.lzybkj

import android.graphics.Bitmap
import android.graphics.Canvas

import com.braribex.lzybkj.Harness.page
import com.braribex.lzybkj.ui.home.OilHomeFragment

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start (Robolectric is the Android host here): `mvn -B test -Dtest=StartApp` launches the app
 * against the stand-in price server, agrees to the terms, waits for the home prices and writes the
 * screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Harness.launch()
        val home = activity.page<OilHomeFragment>().binding
        val root = activity.window.decorView
        // The size comes from the qualifiers: 360x640 dp at xhdpi's factor of 2 gives a 720x1280
        // bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawing yields real pixels only because GraphicsMode is NATIVE for this class.
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored; the target directory must already
        // exist or opening the stream throws FileNotFoundException.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/screen.png: ${home.cityText.text} 92# ${home.price92Text.text}")
    }
}
