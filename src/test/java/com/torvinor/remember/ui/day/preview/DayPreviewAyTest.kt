/*
 * Exercises the single-day page opened by route with the day serialized as JSON. The tests store a
 * day 45 days ahead in the local repository and open the page through preview, which waits until
 * the view model's coroutines are done. They then drive taps, the toolbar's more-menu and dialogs,
 * and check the stored day, the views or the intents the page starts. Some tests sign in as a VIP
 * against the test server from ServerRule and need the sign-in undone after each test. Others
 * route Glide's web-image loads to an in-memory PNG so that the requested addresses can be
 * checked.
 */
package com.torvinor.remember.ui.day.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.torvinor.remember.dialog.DayBgSelectorDialog
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.getLunarDateStr
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.center.UserCenter
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.pause
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.glideDrawn
import com.torvinor.remember.ui.pickImage
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.rows
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.widget.ToolBarPro
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The full-screen page of one day (route /day/preview, entity sent as JSON like the main list does). */
@RunWith(AppTestRunner::class)
class DayPreviewAyTest {
    /**
     * Provides the server that sign-in, uploads and file addresses point at for each test.
     */
    @get:Rule val server = ServerRule()
    private val days = RepositoryFactory.local().dayRepository()

    /**
     * Stores the day with id d1 and returns the stored copy. The non-null assertion fails the test
     * if the add yields no result; format selects the left-days display code.
     */
    private fun storedDay(format: Int = LEFT_DAY_UNIT.DAY.code) = runBlocking {
        days.addOne(DayDTO(id = "d1", title = "Moving day", target_time = today(days = 45).utc(), left_day_format = format)).result!!
    }

    private fun preview(day: DayDTO, vararg extras: Pair<String, Any?>): DayPreviewAy {
        // Computes the derived figures on the value object before it is serialized, as the list
        // does before it opens the page.
        val vo = DayVO(day).also { DayCalculatorHelper.calculateAndSetRecord(it) }
        return open<DayPreviewAy>("/day/preview", "entity" to toJsonStr(vo), *extras).also {
            // Lets the main looper run the opening work before the view model is polled.
            pause()
            // With no child jobs left under the scope's root Job, every coroutine launched in
            // viewModelScope has completed.
            waitUntil { it.vm.viewModelScope.coroutineContext[Job]!!.children.none() } // its reload of the day is drawn
        }
    }

    /** Sign-in on the stand-in server, made VIP by the test (the server sells none), keeping days on the device (cloud sync off). */
    private fun signInVip() = UserCenter.logIn(server.signIn().apply { cloudsync = false; vip = UserInfoDTO.VipDTO(valid = true) })

    @After
    fun logOut() = UserCenter.logOut() // a sign-in outlives the test

    /**
     * Reads a TextView by id as a plain string.
     */
    private fun text(ay: DayPreviewAy, id: Int) = ay.findViewById<TextView>(id).text.toString()

    /** Opens the toolbar's more-menu and taps the item titled [title]. */
    private fun menu(ay: DayPreviewAy, title: Int) {
        // Opening the popup is asynchronous, hence the two waits that follow: first for the window
        // to show, then for its list to have rows.
        ay.findViewById<ToolBarPro>(R.id.mToolBar).menuIcon2 { performClick() }
        waitUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        waitUntil { list.childCount > 0 }
        // Picks the index by title rather than by position. The title is compared against the
        // string resource, so the menu's order does not matter, but first throws if no item has
        // that title.
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == app.getString(title) }
        // Clicks through the ListView with the child view, index and item id, as a real tap on the
        // row would.
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        // Lets the chosen action start before the caller checks its effects.
        pause()
    }

    @Test
    fun showsTheTitleAndTheDaysLeft() {
        val ay = preview(storedDay())
        assertEquals(false, ay.isFinishing)
        assertEquals("Moving day", text(ay, R.id.tvTitle))
        // Passes the shown text as the failure message, so a mismatch prints what was drawn.
        assertTrue(text(ay, R.id.tvLeftDays), text(ay, R.id.tvLeftDays).contains("45"))
    }

    @Test
    fun aClearedRemarkIsStoredOnTheWayBack() {
        val ay = preview(runBlocking { days.addOne(DayDTO(id = "d1", title = "Moving day", target_time = today(days = 45).utc(), remark = "Pack bags")).result!! })
        // Clears the remark on screen only; nothing is stored until the page is left.
        ay.findViewById<TextView>(R.id.tvRemark).text = ""
        ay.onBackPressed()
        // Polls because the save on back runs asynchronously and finishes after onBackPressed
        // returns.
        waitUntil { runBlocking { days.getOne("d1").result!!.entity.remark }.isEmpty() }
        assertEquals("", runBlocking { days.getOne("d1").result!!.entity.remark })
    }

    @Test
    fun tappingTheDaysLeftSwitchesItsFormatAndSwitchStoresIt() {
        // Starts from the year-month-day format so that the tap has a known next format to switch
        // to.
        val ay = preview(storedDay(LEFT_DAY_UNIT.YEAR_MONTH_DAY.code))
        val before = text(ay, R.id.tvLeftDays)
        ay.findViewById<View>(R.id.tvLeftDays).performClick()
        waitUntil { text(ay, R.id.tvLeftDays) != before }
        // year-month-day becomes year-month on screen; the snackbar action "switch" stores it
        val snackbar = ay.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        // Tapping the snackbar's action is what persists the new format; the tap on the text alone
        // only changes the display.
        snackbar.performClick()
        // Polls the stored day until its format code equals YEAR_MONTH's code.
        waitUntil { runBlocking { days.getOne("d1").result!!.entity.left_day_format } == LEFT_DAY_UNIT.YEAR_MONTH.code }
        assertNotEquals(before, text(ay, R.id.tvLeftDays))
    }

    @Test
    fun moreMenuArchivesTheDayWhenOpenedOutsideAList() {
        // Opened with no position extra, so the page carries out the archive itself and finishes.
        val ay = preview(storedDay())
        menu(ay, R.string.archive)
        waitUntil { ay.isFinishing }
        assertEquals(true, runBlocking { days.getOne("d1").result!!.entity.isarchived })
    }

    @Test
    fun moreMenuHandsDeleteBackToTheListItCameFrom() {
        // Opened with a position extra. The page then returns the deletion to its caller in the
        // result intent instead of carrying it out, echoing the position and the day.
        val ay = preview(storedDay(), "position" to 4)
        menu(ay, R.string.delete)
        waitUntil { ay.isFinishing }
        val result = shadowOf(ay).resultIntent
        assertEquals(DayPreviewAy.FINISH_TYPE.DELETE, result.getSerializableExtra("type"))
        assertEquals(4, result.getIntExtra("position", -1))
        assertEquals("d1", (result.getSerializableExtra("entity") as DayVO).entity.id)
    }

    @Test
    fun copyOpensTheEditScreenWithANewUnsavedDay() {
        val ay = preview(storedDay())
        menu(ay, R.string.copy)
        // Pops the intent the copy action started.
        val intent = shadowOf(ay).nextStartedActivity
        assertEquals(DayModifyAy::class.java.name, intent.component!!.className)
        val copy = (intent.getSerializableExtra("day") as DayVO).entity
        // An oid of 0 and an id other than d1 show the copy is a fresh day, while its target time
        // matches the source.
        assertEquals(0L, copy.oid)
        assertNotEquals("d1", copy.id)
        assertEquals(today(days = 45).utc(), copy.target_time)
    }

    @Test
    fun birthdayShowsAgeZodiacAndStarSignLabels() {
        // born 15 January 1990: before that lunar new year (27 January), so a Snake; a Capricorn
        val born = today().apply { set(1990, Calendar.JANUARY, 15) }
        val day = runBlocking { days.addOne(DayDTO(id = "b", title = "Mum's birthday", target_time = born.utc(), recycle = 1)).result!! }
        val ay = preview(day)
        val labels = ay.findViewById<ViewGroup>(R.id.flexboxLayout).children.map { (it as TextView).text.toString() }.toList()
        // Subtracts one when today's day-of-year is below 15, that is, before the birthday in the
        // current year. For example, on day 10 the age is one less than the year difference; from
        // day 15 on it equals it.
        val age = today().get(Calendar.YEAR) - 1990 - if (today().get(Calendar.DAY_OF_YEAR) < 15) 1 else 0
        assertEquals(listOf("$age years old", "Snake", "Capricorn"), labels)

        // a wedding ten years and a month ago: its anniversary in English (the language follows the system, en-US)
        val married = today().apply { add(Calendar.YEAR, -10); add(Calendar.MONTH, -1) }
        val wedding = runBlocking { days.addOne(DayDTO(id = "w", title = "Our wedding", target_time = married.utc(), recycle = 1)).result!! }
        // Only the first label of the wedding day is checked.
        assertEquals("10th anniversary", preview(wedding).findViewById<ViewGroup>(R.id.flexboxLayout).children.map { (it as TextView).text.toString() }.first())
    }

    @Test
    fun tappingTheDateShowsItInTheLunarCalendar() {
        val ay = preview(storedDay())
        // The date first shows in the solar form, and a tap switches it to the lunar form of the
        // same day.
        assertEquals(today(days = 45).getSunDateStr(), text(ay, R.id.tvTime))
        ay.findViewById<View>(R.id.tvTime).performClick()
        pause()
        assertEquals(today(days = 45).getLunarDateStr(), text(ay, R.id.tvTime))
    }

    @Test
    fun shareSendsAPictureOfTheCard() {
        val ay = preview(storedDay())
        menu(ay, R.string.share)
        pickMenu(ay.getString(R.string.share_directly))
        // Polls because the card is rendered and saved before the chooser is started.
        waitUntil { shadowOf(ay).peekNextStartedActivity() != null }
        val chooser = shadowOf(ay).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, which carries the image type and the stream
        // URI.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        val picture = BitmapFactory.decodeStream(ay.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!))
        // Reads the shared image back through the content resolver. A width equal to the card
        // view's width shows the card was captured at its laid-out size.
        assertEquals(ay.findViewById<View>(R.id.linCardWrap).width, picture.width)
    }

    /** Web images the page hands to Glide: served from memory (no network), their addresses kept. */
    private val loaded = mutableListOf<String>()

    /**
     * Prepends a loader factory so that it is tried before Glide's own loaders for
     * GlideUrl-to-InputStream.
     */
    private fun serveWebImages() = Glide.get(app).registry.prepend(GlideUrl::class.java, InputStream::class.java,
        object : ModelLoaderFactory<GlideUrl, InputStream> {
            // Encodes an 8x8 bitmap as PNG once per factory. Every fetch then returns a decodable
            // image of the same bytes.
            val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            override fun teardown() {}
            override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                // Claims every URL, so no web image load reaches the network.
                override fun handles(model: GlideUrl) = true
                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                    ModelLoader.LoadData(model, object : DataFetcher<InputStream> {
                        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
                            // Records the exact address Glide was asked for before answering with
                            // the PNG bytes.
                            synchronized(loaded) { loaded += model.toStringUrl() }
                            callback.onDataReady(ByteArrayInputStream(png))
                        }
                        override fun cleanup() {}
                        override fun cancel() {}
                        override fun getDataClass() = InputStream::class.java
                        // Reports the data as remote, as a real network fetch would be.
                        override fun getDataSource() = DataSource.REMOTE
                    })
            }
        })

    @Test
    fun aVipPicksAPresetBackgroundWhichIsStoredAndDrawn() {
        serveWebImages()
        // Choosing a background requires VIP, so the sign-in comes before the page opens.
        signInVip()
        val ay = preview(storedDay())
        menu(ay, R.string.module_day_preview_set_day_background)
        waitUntil { ShadowDialog.getLatestDialog() is DayBgSelectorDialog }
        // Taps the third row of the preset list. The address expected below ends in _3 to match
        // that row.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.mRecyclerView).rows()[2].performClick()
        val url = "http://images.example/day_bg_3.jpg"
        waitUntil { runBlocking { days.getOne("d1").result!!.entity.background_url } == url }
        // Checks the setting string stored together with the preset address.
        assertEquals("20,0,100", runBlocking { days.getOne("d1").result!!.entity.background_setting })
        // A non-null drawable shows Glide finished, and the loader's record confirms it loaded
        // that address.
        waitUntil { ay.findViewById<ImageView>(R.id.ivBg).drawable != null }
        assertTrue(loaded.toString(), loaded.contains(url))
    }

    @Test
    fun aVipsCoverAndOwnBackgroundComeFromTheImagePickerAndAreUploaded() {
        signInVip()
        val ay = preview(storedDay())
        val day = { runBlocking { days.getOne("d1").result!!.entity } }
        menu(ay, R.string.module_day_preview_set_day_cover)
        // The cover entry starts the image picker for a result; its intent is inspected and then
        // answered.
        val cover = shadowOf(ay).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, cover.intent.component!!.className)
        assertEquals(0, cover.intent.getIntExtra("crop_x", -1)) // a cover keeps the picked image's shape
        // The view model records which kind of image is being picked: 0 here for the cover, 1
        // below for the background.
        assertEquals(0, ay.vm.updateImageType)
        // Answers the picker with the result that pickImage builds from the request.
        shadowOf(ay).receiveResult(cover.intent, Activity.RESULT_OK, pickImage(cover.intent))
        // Allows up to 20000 for the upload and the drawing. Only a stored cover address under the
        // server's files URL counts as uploaded, and glideDrawn checks the ImageView's image.
        waitUntil(20_000) { day().cover_url.orEmpty().startsWith(server.server.filesUrl) && ay.findViewById<ImageView>(R.id.ivCover).glideDrawn() }

        pause()
        menu(ay, R.string.module_day_preview_set_day_background)
        waitUntil { ShadowDialog.getLatestDialog() is DayBgSelectorDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCustom).performClick()
        pause()
        val background = shadowOf(ay).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, background.intent.component!!.className)
        // A background is cropped to the screen width in pixels, unlike the cover's 0.
        assertEquals(ay.resources.displayMetrics.widthPixels, background.intent.getIntExtra("crop_x", -1)) // cut to the screen
        assertEquals(1, ay.vm.updateImageType)
        shadowOf(ay).receiveResult(background.intent, Activity.RESULT_OK, pickImage(background.intent))
        waitUntil(20_000) { day().background_url.orEmpty().startsWith(server.server.filesUrl) && ay.findViewById<ImageView>(R.id.ivBg).glideDrawn() }
    }

    @Test
    fun withLabsSwitchOnAVipTypesTheOwnBackgroundsWebAddress() {
        serveWebImages()
        signInVip()
        // Turns on the setting that makes the custom entry ask for an address before the page
        // opens.
        RepositoryFactory.local().appRepository().saveConfigStuff { useCustomImageUrl = true }
        val ay = preview(storedDay())
        // Repeats menu, custom entry, typing and confirming for each address, so the refused and
        // the accepted input go through the same path.
        fun type(address: String) {
            menu(ay, R.string.module_day_preview_set_day_background)
            waitUntil { ShadowDialog.getLatestDialog() is DayBgSelectorDialog }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCustom).performClick()
            waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog } // the address dialog, not the picker
            (ShadowDialog.getLatestDialog() as MaterialDialog).apply { getInputField().setText(address) }.getActionButton(WhichButton.POSITIVE).performClick()
            pause()
        }
        type("ftp://images.example/own.jpg") // refused: not a web address
        // The refusal shows the illegal-argument message as a toast and leaves the background
        // address empty.
        assertEquals(ay.getString(R.string.error_handler_illegal_argument), ShadowToast.getTextOfLatestToast())
        assertTrue(runBlocking { days.getOne("d1").result!!.entity.background_url }.isNullOrBlank())
        type("https://images.example/own.jpg")
        // The https address is stored as typed and then fetched through the prepended Glide
        // loader.
        waitUntil { runBlocking { days.getOne("d1").result!!.entity.background_url } == "https://images.example/own.jpg" }
        waitUntil { ay.findViewById<ImageView>(R.id.ivBg).drawable != null }
        assertTrue(loaded.toString(), loaded.contains("https://images.example/own.jpg"))
    }
}
