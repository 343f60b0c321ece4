/*
 * Screen for adding or editing a single cost record. When the launching intent carries a JSON
 * "data" extra, it is parsed into a CostSqliteBean, the form is filled from it and the delete
 * button is shown; otherwise the form starts empty with the current date. The selected type
 * button, the calendar and the amount and remark fields hold the form state until save() validates
 * them. save() then builds a new bean for CostAddSqlite or updates the loaded bean for
 * CostUpdateSqlite. Database results come back through the inner callback classes, which toast and
 * close the screen on success.
 */
package com.braribex.lzybkj.ui.cost

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.google.gson.Gson
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.databinding.ActivityCostaddBinding
import com.braribex.lzybkj.sqlit.CostAddSqlite
import com.braribex.lzybkj.sqlit.CostDelete
import com.braribex.lzybkj.sqlit.CostSqliteBean
import com.braribex.lzybkj.sqlit.CostUpdateSqlite
import com.braribex.lzybkj.ui.cost.list.DecimalInputFilter
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class CostAddActivity : BaseActivity<ActivityCostaddBinding>() {
    // 选中的类型按钮
    private var selectedTypeButton: Button? = null

    // 花费日期
    private var calendar: Calendar = Calendar.getInstance()

    /**
     * Set from the intent JSON in edit mode; in add mode it stays null until save() builds a new
     * bean.
     */
    private var costBean: CostSqliteBean?=null

    /**
     * Chooses between the insert and update paths in save(). It only becomes true when the JSON
     * parsed to a non-null bean.
     */
    private var  isEditing=false


    override fun createBinding(): ActivityCostaddBinding {
       return  ActivityCostaddBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra means add mode; any non-null string is treated as an existing record to
        // edit.
        val stringExtra = intent.getStringExtra("data")
        if (stringExtra!=null){
            costBean = Gson().fromJson(stringExtra, CostSqliteBean::class.java)
            if(costBean!=null){
                isEditing=true
                binding.btnDelete.visibility=View.VISIBLE
                // This replaces calendar with the stored date, so the later initDateField call
                // displays that date rather than today.
                populateFields()
            }
            // The ad key differs between opening an existing record and adding a new one.
            EventTracker.showInsertAd("insertcostdetail",this)
        }else{
            EventTracker.showInsertAd("insertcostadd",this)
        }
        setupToolbar()
        setTitleText("花费")
        //类型选择
        bindTypeButtons()
        // 备注输入框监听
        setupRemarkWatcher()
        // 设置触摸事件，点击空白处隐藏键盘
        val root = binding.root
        showTouchFreeKeyBoardDismiss(root)
        //金额输入
        setupAmountInput()
        //保存
        binding.btnSave.setOnClickListener {
            onSaveClick(it)
        }
        //删除
        binding.btnDelete.setOnClickListener {
            onDeleteClick(it)
        }
        //日期
        initDateField()
    }

    /**
     * 选择类型按钮点击
     */
    fun bindTypeButtons() {
        binding.btnType1.setOnClickListener {
            onExpenseTypeOneClick(it)
        }

        binding.btnType2.setOnClickListener {
            onExpenseTypeTwoClick(it)

        }

        binding.btnType3.setOnClickListener {
            onExpenseTypeThreeClick(it)
        }
    }

    // 设置选中类型按钮样式
    fun setTypeButtonState(button: Button?, isSelected: Boolean) {
        // On the first selectType call nothing is selected yet, so the deselect step passes null
        // and returns here.
        if (button == null) return

        if (isSelected) {
            button.setBackgroundResource(2131165494)
            button.setTextColor(Color.parseColor("#FFFFFFFF")) // 白色文字
        } else {
            button.setBackgroundResource(2131165493)
            button.setTextColor(Color.parseColor("#FF999999")) // 灰色文字
        }
    }

    /**
     * 备注信息输入监听
     */
    fun setupRemarkWatcher() {
        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                val length = text.length

                // s.delete fires afterTextChanged again with exactly 100 characters. For example,
                // pasting 120 characters trims to 100, and the re-entry shows 100/100 through the
                // else branch.
                if (length > 100) {
                    // 如果字符数超过 100，截断文本
                    s.delete(100, s.length)
                    binding.tvRemarkCount.setText("100/100")
                } else {
                    binding.tvRemarkCount.setText("$length/100")
                }
            }
        })
    }

    /**
     * 是否是编辑  如果是编辑 就回显数据
     */
    fun populateFields() {
       // If it's not a new entry, populate the fields
       costBean?.let {
           binding.tvDate.setText(it.addDateStr)
           // Set the date
           val date = parseDateOrDefault(it.addDateStr)
           // The parsed Calendar is at midnight local time, so an edited record keeps only its
           // day, not its original time of day.
           calendar = date
           // Set the amount
           binding.etAmount.setText("%.2f".format(it.costMonet))
           // Set the description (bz)
           binding.etRemark.setText(it.bz)
           // Set the type of expense
           selectType(it.type)
       }
    }

    /**
     * 选择类型设定按钮状态
     */
    fun selectType(type: Int) {
        // Set appropriate button states based on the type
        setTypeButtonState(selectedTypeButton, false) // Deselect previous button
        // A type other than 1, 2 or 3 leaves selectedTypeButton unchanged, so the previously
        // selected button is deselected and then selected again.
        if (type == 1) {
            selectedTypeButton = binding.btnType1
        }
        if (type == 2) {
            selectedTypeButton = binding.btnType2
        }
        if (type == 3) {
            selectedTypeButton = binding.btnType3
        }
        setTypeButtonState(selectedTypeButton, true) // Select the new button
    }


    /** 保存按钮监听
     *
     */
    private fun onSaveClick(view: View) {
        save()
    }

    fun save() {
        // 金额为空或无法解析时按 0 处理
        val enteredValue = binding.etAmount.text.toString().toFloatOrNull() ?: 0f

        // An empty or unparsable field becomes 0 and is rejected here, as is a typed 0 or 0.00.
        if (enteredValue == 0f) {
            Toast.makeText(this, "请输入花费金额", Toast.LENGTH_LONG).show()
            return
        }

        // Amount is checked before type, so only the first failing check is reported.
        if (getSelectedType() == 0) {
            Toast.makeText(this, "请选择花费类型", Toast.LENGTH_LONG).show()
            return
        }
       //新增
       if(!isEditing){
           // For new records the date is passed as the calendar's millis. Without a date pick this
           // is the moment the screen opened, including the time of day.
           costBean=CostSqliteBean(getSelectedType(),enteredValue,calendar.timeInMillis,binding.etRemark.text.toString())
           CostAddSqlite(this, costBean!!, InsertCallback())
           return
      }
        // 编辑
        costBean!!.apply {
            type=getSelectedType()
            costMonet=enteredValue
            // addDate and addDateStr are both rewritten from calendar, so the millis and the
            // yyyy-MM-dd string stay on the same day in the device's time zone.
            calendar.apply {
                addDate=timeInMillis
                val dateTime = Instant.ofEpochMilli(timeInMillis)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                addDateStr =  dateTime.format(formatter)
            }
            bz=binding.etRemark.text.toString()
        }
        CostUpdateSqlite(this,costBean!!,UpdateCallback())
    }


    fun getSelectedType(): Int {
        // The returned type comes from the button's tag, not from the number passed to selectType.
        // Each type button's tag must therefore parse as an Int, or toInt throws.
        val button = selectedTypeButton ?: return 0
        return button.tag.toString().toInt()
    }

    /**
     * Each callback implements the Kotlin function type (Boolean) -> Unit, so it can be passed
     * where the database helpers expect a lambda; invoke simply forwards to onResult.
     */
    inner class InsertCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            onResult(result)
        }

        fun onResult(success: Boolean) {
            if (success) {
                Toast.makeText(this@CostAddActivity, "已保存", Toast.LENGTH_LONG).show()
                // Only a successful insert shows an extra ad before closing; update and delete
                // just finish.
                EventTracker.showInsertAd("insertaddsucess",this@CostAddActivity)
                finish()
            } else {
                Toast.makeText(this@CostAddActivity, "保存失败请重试", Toast.LENGTH_LONG).show()
            }
        }
    }

    inner class UpdateCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            onResult(result)
        }

        fun onResult(success: Boolean) {
            if (success) {
                Toast.makeText(this@CostAddActivity, "已保存", Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this@CostAddActivity, "保存失败请重试", Toast.LENGTH_LONG).show()
            }
        }
    }

    inner class DeleteCallback : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            onResult(result)
        }

        fun onResult(success: Boolean) {
            if (success) {
                Toast.makeText(this@CostAddActivity, "已删除", Toast.LENGTH_LONG).show()
                finish()
            } else {
                Toast.makeText(this@CostAddActivity, "删除失败请重试", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun deleteRecord() {
        costBean.let {
            // The delete button is only made visible in edit mode, when costBean was set from the
            // intent, which is what the !! relies on.
            CostDelete(this@CostAddActivity,it!!.id,DeleteCallback())
        }
    }


    // 删除按钮监听
    private fun onDeleteClick(view: View) {
        deleteRecord()
    }


    /**
   * 花费时间设定
   */
    private fun onDateClick(view: View) {
        showDatePicker()
    }

    fun showDatePicker() {
        hideKeyboard()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, as is the month the dialog reports back. The dialog opens
        // on the currently chosen day.
        DatePickerDialog(this, { _, y, m, d -> onDateSet(y, m, d) }, year, month, day).show()
    }
    private fun onDateSet(year: Int, month: Int, day: Int) {
        // The dialog's zero-based month is shifted by one for display. For example, m=0 and d=5
        // produce year-01-05, and single digits are zero-padded so the string matches the
        // yyyy-MM-dd pattern parsed below.
        val formattedDate = "${year}-${String.format("%02d", month + 1)}-${String.format("%02d", day)}"
        calendar = parseDateOrDefault(formattedDate)
        binding.tvDate.setText(formattedDate)
    }

    //字符串解析为日期对象
    fun parseDateOrDefault(dateStr: String, pattern: String = "yyyy-MM-dd"): Calendar {
        // SimpleDateFormat uses the default locale and time zone. The result is that day at 00:00
        // local time, and the Calendar returned is a fresh instance.
        val date = SimpleDateFormat(pattern).parse(dateStr)
        return Calendar.getInstance().apply {
            time = date
        }
    }

    /**
    * 金额输入
   */
    fun setupAmountInput() {
        // Combining the flags gives a numeric keyboard that also offers a decimal point.
        binding.etAmount.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etAmount.filters = arrayOf(DecimalInputFilter(2))
    }

    //************************************************************类型选择监听
    private fun onExpenseTypeOneClick(view: View) {
        hideKeyboard()
        selectType(1)
    }

    private fun onExpenseTypeTwoClick(view: View) {
        hideKeyboard()
        selectType(2)
    }

    private fun onExpenseTypeThreeClick(view: View) {
        hideKeyboard()
        selectType(3)
    }
    //***********************************************************
    fun initDateField() {
        binding.dateLayout.setOnClickListener { onDateClick(it) }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // This uses the same zero-padded yyyy-MM-dd format as onDateSet, so the label looks
        // identical whether it came from the initial calendar or from a later pick.
        val formattedDate = "${year}-${String.format("%02d", month + 1)}-${
            String.format(
                "%02d",
                day
            )
        }"
        binding.tvDate.setText(formattedDate)
    }
}
