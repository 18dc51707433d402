/*
 * Reads the first sheet of an Excel file opened through a VIEW intent, turns each data row into a
 * DayVO and posts the sorted list to pageDO for preview. Each row becomes a DayDTO: its cells go
 * through checkValue column by column, and date cells go through getDateUtcStr. addAllDays is the
 * second step and must run after an import has posted. It reads the same pageDO value and saves
 * each entity to the local repository. A CustomMsgException thrown during parsing ends the import;
 * the error handler then posts null to pageDO and the message to snackBar.
 */
package com.torvinor.remember.ui.setting.lab.data_import.result

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri

import com.nlf.calendar.Lunar
import com.torvinor.remember.ktx.calendar
import com.torvinor.center.UserCenter
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.architecture.BusMutableLiveData
import com.torvinor.center.core.coroutine.CustomMsgException
import com.torvinor.lib_core.loge
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.entity.vo.sortByCustom
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.ui.ktx.date2String
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.toStringV2

import java.util.Calendar
import java.util.UUID

import jxl.Cell
import jxl.CellType
import jxl.DateCell
import jxl.Workbook

/**
 * ViewModel shared by the import preview and the save step; pageDO holds the parsed rows between
 * them, and addSuccess tells the page when saving is done.
 */
class DataImportResultVM(application: Application) : BaseViewModelImpl(application) {

    /**
     * Taken from RepositoryFactory once per ViewModel and used only by addAllDays.
     */
    val localDayRepo: LocalDayRepository = RepositoryFactory.local().dayRepository()

    //导入的页面数据
    val pageDO = BusMutableLiveData<List<DayVO>>()

    //是否添加成功
    val addSuccess = BusMutableLiveData<Boolean>()

    fun dispatchExcel(intent: Intent?, contentResolver: ContentResolver) {
        // Anything other than a VIEW intent, including null, is ignored.
        if (Intent.ACTION_VIEW != intent?.action) return
        // The decoded path only picks the parser; "xls" is tested first, and a path ending in
        // "xlsx" does not match it.
        val str = Uri.decode(intent.data?.encodedPath)
        when {
            str.endsWith("xls") -> {
                importDataFromXls(intent, contentResolver)
            }
            str.endsWith("xlsx") -> {

            }
            else -> {
                // Paths with no known extension are still tried as xls.
                importDataFromXls(intent, contentResolver)
            }
        }
    }


    /**
     * 从Excel中导入数据
     */
    fun importDataFromXls(intent: Intent?, contentResolver: ContentResolver) {
        launch("importDataFromExcel", {
            // The same VIEW check is repeated because this method is public and can be called
            // without dispatchExcel.
            if (Intent.ACTION_VIEW != intent?.action) return@launch
            val uri = intent.data ?: return@launch
            val inputStream = contentResolver.openInputStream(uri)
            // use closes the input stream once getWorkbook returns; after that the code reads
            // cells only through the workbook object.
            val workbook = inputStream.use { Workbook.getWorkbook(it) }
            // 获取第一个工作表
            val sheet = workbook.getSheet(0)
            val totalRows = sheet.rows
            val totalColumns = sheet.columns
            loge("当前工作表的名字:${sheet.name}")
            loge("总行数:${totalRows}")
            loge("总列数:${totalColumns}")
            val listVO = mutableListOf<DayVO>()
            // 遍历所有单元格，从第二行开始(第一行为表头)
            for (row in 1 until totalRows) {
                loge("==============================================================")
                val dayDto = DayDTO()
                val contents = sheet.getCell(0, row).contents
                //标题必填,如果没有title,则认为后面没有数据了
                dayDto.title = contents
                // 获取每一行中的每一列的单元格的值
                for (column in 0 until totalColumns) {
                    // The header text is read only for the log line.
                    val headTitleValue = sheet.getCell(column, 0).contents
                    val contentValue = sheet.getCell(column, row).contents
                    val cellType = sheet.getCell(column, row).type
                    val cell = sheet.getCell(column, row)
                    loge("(${row}:${column}) $headTitleValue:$contentValue 类型：$cellType")
                    // A blank title in column 0 means the end of the data. The rows gathered so
                    // far are sorted, posted and the workbook is closed. For example, if rows 1 to
                    // 3 are filled and row 4 has no title, exactly three items are shown.
                    if (column == 0) {//第一列(标题)，如果为空
                        if (contentValue.isEmpty()) {
                            listVO.sortByCustom()
                            pageDO.postValue(listVO)
                            workbook.close()
                            return@launch
                        }
                    }
                    // The id and uid are written again on every column, so the row keeps the UUID
                    // made on its last column.
                    val uuid = UUID.randomUUID()
                    dayDto.id = uuid.toStringV2()
                    dayDto.uid = UserCenter.getUid()
                    // Columns run in ascending order, so column 1 sets islunar before columns 2
                    // and 3 convert dates with it.
                    checkValue(dayDto, cell, column, row)
                }
                val item = DayVO(dayDto)
                // Each item is passed to DayCalculatorHelper.resolveData before it is added to the
                // list.
                DayCalculatorHelper.resolveData(item)
                listVO.add(item)
            }
            // This path is reached when every row has a title.
            listVO.sortByCustom()
            pageDO.postValue(listVO)
            workbook.close()
        }, error = {
            pageDO.postValue(null)
            snackBar.postValue(it.message)
        })
    }

    //region 从xls中校验数据
    fun checkValue(dto: DayDTO, cell: Cell, column: Int, row: Int) {
        // Columns past 12 are ignored. For integer columns, text that does not parse falls back to
        // a default, while a parsed number out of range throws with the 0-based (row,column). For
        // example, a colour of 12 throws, but "abc" gives 0.
        when (column) {
            0 -> {//标题，必须
                dto.title = cell.contents
            }
            1 -> {//类型 0阳历,1农历
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..1) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.islunar = it == 1
                } ?: run {
                    dto.islunar = false
                }
            }
            2 -> {//日期,必须
                // Only cells typed DATE are converted; any other type leaves target_time as the
                // DayDTO already had it.
                if (cell.type == CellType.DATE) {
                    val dateCell: DateCell = cell as DateCell
                    val date = dateCell.date
                    val source = date2String(date, "yyyy/MM/dd", true)
                    // A date string that getDateUtcStr cannot split or parse is rethrown as a
                    // CustomMsgException with the cell position.
                    try {
                        dto.target_time = getDateUtcStr(dto, source)
                    } catch (e: Exception) {
                        throw CustomMsgException("Data error located ($row,$column) 错误：${e}")
                    }
                }
            }
            3 -> {//结束日期,非必须
                // An empty end date is stored as an empty string; a non-empty cell that is not a
                // DATE leaves end_time untouched.
                if (cell.contents.isEmpty()) {
                    dto.end_time = ""
                } else if (cell.type == CellType.DATE) {
                    val dateCell: DateCell = cell as DateCell
                    val date = dateCell.date
                    val source = date2String(date, "yyyy/MM/dd", true)
                    try {
                        dto.end_time = getDateUtcStr(dto, source)
                    } catch (e: Exception) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                }
            }
            4 -> {//颜色，0-11
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..11) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.color_type = it
                } ?: run {
                    dto.color_type = 0
                }
            }
            5 -> {
                dto.remark = cell.contents
            }
            6 -> {//循环方式 0-4
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..4) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.recycle = it
                } ?: run {
                    dto.recycle = 0
                }
            }
            7 -> {//循环倍数 1-60
                cell.contents.toIntOrNull()?.let {
                    // A 0 is turned into 1, and return leaves checkValue at once; nothing follows
                    // this branch, so no other column is skipped.
                    if (it == 0) {
                        dto.recycle_num = 1
                        return
                    }
                    // A negative multiple, such as -3, fails here.
                    if (it !in 1..60) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.recycle_num = it
                } ?: run {
                    dto.recycle_num = 1
                }
            }
            8 -> {//是否提醒 0,1
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..1) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.isremind = it == 1
                } ?: run {
                    dto.isremind = false
                }
            }
            9 -> {//提前提醒 0-60
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..60) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.advanced_days = it
                } ?: run {
                    dto.advanced_days = 0
                }
            }
            10 -> {//提醒模式 0-1
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..1) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.reminder_mode = it
                } ?: run {
                    dto.reminder_mode = 0
                }
            }
            11 -> {//提醒时间
                // An empty cell defaults to "8:00". Any other value only has to contain a colon;
                // nothing else about it is checked.
                if (cell.contents.isEmpty())
                    dto.reminder_time = "8:00"
                else {
                    if (!cell.contents.contains(":")) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.reminder_time = cell.contents
                }
            }
            12 -> {//日期显示方式 0，1 2 3 4
                cell.contents.toIntOrNull()?.let {
                    if (it !in 0..4) {
                        throw CustomMsgException("Data error located ($row,$column)")
                    }
                    dto.left_day_format = it
                } ?: run {
                    dto.left_day_format = 0
                }
            }
        }
    }
    //endregion


    private fun getDateUtcStr(dto: DayDTO, value: String): String {
        // islunar must already have been set by column 1 of the same row.
        val islunar = dto.islunar
        val split = value.split("/")
        // The value is expected as year/month/day. Fewer than three parts, or a non-number,
        // throws, and callers turn that into a CustomMsgException.
        val year = split[0].toInt()
        val month = split[1].toInt()
        val day = split[2].toInt()
        val result = if (islunar) {
            loge(
                """农历|
                |year = $year
                |month = $month
                |day = $day
            """.trimMargin()
            )
            // In lunar mode the three numbers are read as a lunar date and converted to its solar
            // date before formatting.
            val date = Lunar(year, month, day).solar.calendar.time
            date.date2UtcString()
        } else {
            // getInstance starts at the current moment, and only year, month and day are replaced,
            // so the time of day comes from when the import runs.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            // Calendar months are 0-based, so month 3 from the sheet is stored as 2.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DATE, day)
            val date = calendar.time
            date.date2UtcString()
        }
        return result
    }

    fun addAllDays() {
        launch("addAllDays", {
            // If nothing has been posted, or the import posted null, the list is empty; addSuccess
            // is still posted as true.
            val list = pageDO.value?.map { it.entity } ?: mutableListOf()
            for (d in list) {
                // Entities are saved one at a time, in the sorted order of the preview.
                val r = localDayRepo.addOne(d)
                loge("r = ${r.toJsonStr()}")
            }
            addSuccess.postValue(true)
        })
    }
}
