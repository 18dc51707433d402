/*
 * Builds .xls sheets with JExcelAPI and opens them through an ACTION_VIEW intent, resolved by the
 * package manager as a file manager's would be. It then checks the import result screen: which
 * rows become previews, and that deleting a preview before adding all stores only the rest, with
 * their fields. It also checks that a bad cell is named in a message. A third test checks that the
 * help page shares its bundled template. xls always writes the same cache file, so each call
 * replaces the previous sheet.
 */
package com.torvinor.remember.ui.setting.lab.data_import

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nlf.calendar.Lunar
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.open
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.lab.data_import.result.DataImportResultAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2String
import com.torvinor.ui.ktx.utcString2Date
import jxl.Workbook
import jxl.write.DateTime
import jxl.write.Label
import jxl.write.Number
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.GregorianCalendar

/** The Excel import: the help page's template, and an .xls file opened with the app. */
@RunWith(AppTestRunner::class)
class DataImportTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Writes a sheet: a header row, then one row per entry (a java.util.Date becomes a date cell, an Int a number). */
    private fun xls(vararg rows: List<Any>): File = File(app.cacheDir, "days.xls").also { f ->
        val book = Workbook.createWorkbook(f)
        // Row 0 is a header of 13 labels, so data rows start at sheet row 1.
        val sheet = book.createSheet("days", 0)
        (listOf(List(13) { "h$it" }) + rows).forEachIndexed { r, row ->
            row.forEachIndexed { c, v ->
                sheet.addCell(when (v) { is java.util.Date -> DateTime(c, r, v); is Int -> Number(c, r, v.toDouble()); else -> Label(c, r, v.toString()) })
            }
        }
        // write must come before close, or the workbook is not saved to disk.
        book.write(); book.close()
    }

    /** Opens the file the way a file manager does: an ACTION_VIEW intent that the system resolves to the app. */
    private fun openWithApp(file: File): DataImportResultAy {
        // Granted first, so opening the file does not stop at a permission prompt.
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel")
        // Resolving the intent proves the app's manifest accepts this file type; the test fails
        // here if no activity matches.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        return open(view.setClassName(app, target.name))
    }

    private fun rows(ay: DataImportResultAy) = (ay.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList.size

    @Test
    fun xlsRowsAreReadAndAddAllAddsTheDaysLeftInTheList() {
        // GregorianCalendar months are zero-based, so 4 is the fifth month, which reads back as
        // month 05 below.
        val may1 = GregorianCalendar(2027, 4, 1).time
        // Five data rows yield three previews: the row with an empty title ends the read, so the
        // row after it is never imported.
        val ay = openWithApp(xls(
            listOf("Trip", 0, may1, "", 3, "pack bags", 0, 1, 1, 2, 0, "9:30", 0),
            listOf("Lunar new year party", 1, GregorianCalendar(2027, 0, 1).time),
            listOf("Dropped", 0, may1),
            listOf(""),
            listOf("After the blank row", 0, may1)))
        // Parsing is asynchronous; the preview list is set once the sheet has been read.
        waitFor { ay.vm.pageDO.value != null }
        assertEquals(3, rows(ay))

        // delete "Dropped" from the preview, then add all
        val position = ay.vm.pageDO.value!!.indexOfFirst { it.entity.title == "Dropped" }
        // A long press opens the row's menu, and its first item deletes the preview.
        row(ay.findViewById(R.id.mRecyclerView), position, long = true)
        pick(0)
        assertEquals(2, rows(ay))
        click(ay.findViewById(R.id.btnAddAll))
        confirm()
        waitFor { ay.vm.addSuccess.value == true }

        val days = runBlocking { RepositoryFactory.local().dayRepository().getList4All("").result.orEmpty() }.associateBy { it.title }
        assertEquals(setOf("Trip", "Lunar new year party"), days.keys)
        val trip: DayDTO = days.getValue("Trip")
        assertEquals("2027-05-01", trip.target_time.utcString2Date()!!.date2String("yyyy-MM-dd"))
        // Worked example: sheet column 4 holds 3 and becomes color_type 3, column 5 becomes the
        // remark and column 9 holds 2 for advanced_days.
        assertEquals(listOf(3, "pack bags", true, 2, "9:30"), listOf(trip.color_type, trip.remark, trip.isremind, trip.advanced_days, trip.reminder_time))
        val lunar = days.getValue("Lunar new year party")
        assertTrue(lunar.islunar)
        assertEquals(Lunar(2027, 1, 1).solar.toYmd(), lunar.target_time.utcString2Date()!!.date2String("yyyy-MM-dd"))
        // Adding all then starts a screen with a request to sync data.
        assertTrue(started(ay)!!.getBooleanExtra("needSyncData", false))
    }

    @Test
    fun anOutOfRangeValueNamesItsCellAndShowsNothing() {
        // Column 4 holds 12, which is out of range for that field.
        val ay = openWithApp(xls(listOf("Trip", 0, GregorianCalendar(2027, 4, 1).time, "", 12)))
        waitFor { ay.vm.snackBar.value != null }
        // The message gives the zero-based sheet position: row 1 is the first data row after the
        // header, and column 4 is the bad cell.
        assertEquals("Data error located (1,4)", ay.vm.snackBar.value)
        // A bad cell stops the whole import: no previews, and the add-all button stays hidden.
        assertEquals(0, rows(ay))
        assertFalse(ay.findViewById<View>(R.id.btnAddAll).isShown)
    }

    @Test
    fun helpPageSharesTheTemplate() {
        val ay = route<DataImportAy>("/data/import")
        click(ay.findViewById(R.id.tvDemoExcel))
        val share = started(ay)!!
        // The started intent may be a chooser wrapping the send or the send itself, so both are
        // handled.
        val sent = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ImportTemplateV1.0.0.xls", sent.lastPathSegment)
        val copy = File(app.getExternalFilesDir("assets"), "ImportTemplateV1.0.0.xls")
        // The shared file is a byte-for-byte copy of the asset in the app's external assets
        // folder.
        assertTrue(copy.readBytes().contentEquals(app.assets.open("ImportTemplateV1.0.0.xls").use { it.readBytes() }))
    }
}
