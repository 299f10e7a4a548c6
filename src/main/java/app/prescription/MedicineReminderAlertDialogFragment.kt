/*
 * Shows a medication reminder dialog: it reads a reminder key, a text and a medicine list from its
 * arguments, resolves each medicine through the repository, then fills the image, message and
 * buttons. onViewCreated runs these steps in order in one coroutine, so medicines and
 * medicineReminderKey are filled before anything reads them. Both action buttons take each
 * medicine's serving from its reminder take times for the key's takeTimeType. One opens the diary
 * detail screen; the other saves a Diary and notifies the app's diary dispatcher. Callers build
 * the fragment through newInstance with a prepared Bundle.
 */
package app.prescription

import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.analytics2.CrashReporter
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import app.diary.builder.DiaryEntryFactory
import app.medication.ReminderTextFormatter
import app.profile2.MedicineRepository
import com.dalverex.h2.H2Application
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.repository.DiaryRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminderKey
import com.h2.medication.model.enums.TakeTimeType
import com.evvezo.android.h2syncapp.R
import app.files3.GsonFactory
import app.binding.MedicineReminderAlertBinding
import diary.convert.DiaryConverter
import diary.convert.MealPeriodUtils
import diary.listener.DiaryListenerDispatcher
import imageloader.ImageLoader
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import user.account.AccountManager

/**
 * 药物提醒弹窗对话框
 */
class MedicineReminderAlertDialogFragment : DialogFragment() {

    /**
     * Parsed from JSON in the arguments. The message text and both diary actions skip their work
     * when this or its takeTimeType is null.
     */
    private var medicineReminderKey: MedicineReminderKey? = null

    /**
     * ViewBinding
     */
    private var binding: MedicineReminderAlertBinding? = null

    /**
     * 药物仓库
     */
    private val medicineRepository: MedicineRepository by inject()

    /**
     * 日记仓库
     */
    private val diaryLocalDataSource: DiaryRepository by inject()

    /**
     * 提醒中的药物列表
     */
    private val medicines: MutableList<Medicine> = mutableListOf()

    /**
     * Stays empty when the argument is absent; the body then still shows the period and the
     * syncing tip.
     */
    private var reminderContent: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window is set up before inflation, because a no-title feature has to be requested
        // before the dialog content is set.
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Touching outside does not close the dialog, so the user has to use one of its
            // buttons.
            setCanceledOnTouchOutside(false)
        }
        binding = MedicineReminderAlertBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. Every later access goes through binding?, so
        // late calls do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the dialog logs again. The popup view event
        // below is logged once per view.
        logEventImmediately("Medication_Reminder")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps run in order, and the later three read the state the suspend loader fills. The
        // scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getMedicineReminderData()
            loadMedicineImage()
            bindMessageText()
            setupClickListeners()
            logEvent("view_medication_reminders_popup")
        }
    }

    // ===================== 数据加载 =====================

    private suspend fun getMedicineReminderData() {
        val gson = GsonFactory().buildGson()
        // Without arguments, medicines stays empty and the key stays null. No image or body text
        // is shown, and the detail button only dismisses.
        val bundle = arguments ?: return
        medicineReminderKey = gson.fromJson(
            bundle.getString("EXTRAS_MEDICINE_REMINDER_KEY"),
            MedicineReminderKey::class.java
        )
        reminderContent = bundle.getString("EXTRAS_MEDICINE_REMINDER_CONTENT") ?: ""
        // API 33 and later use the typed overload; older versions use the deprecated one. A
        // missing list becomes empty.
        val rawMedicines: List<Medicine> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelableArrayList("EXTRAS_MEDICINE_REMINDER_LIST", Medicine::class.java) ?: ArrayList()
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelableArrayList<Medicine>("EXTRAS_MEDICINE_REMINDER_LIST") ?: ArrayList()
        }

        // 按 uid 与药物类型查询药物详情，查不到的跳过
        rawMedicines.forEach {
            // Medicines the repository cannot find by uid and type are dropped, not shown.
            medicineRepository.getMedicine(it.uid, it.medicineType)?.also { drugInfo ->
                medicines.add(drugInfo)
            }
        }
    }

    // ===================== 图片加载 =====================

    private fun loadMedicineImage() {
        // 单个药物且有图片URL时显示药物图片
        if (medicines.size == 1) {
            // Only when exactly one medicine is resolved does it load a picture; with zero or
            // several, imageMedicine is left as inflated.
            val medicine = medicines.first()
            if (medicine.picture.url.isNotEmpty()) {
                binding?.imageMedicine?.also { imageView ->
                    ImageLoader.with(requireContext())
                        .loadUrl(medicine.picture.url)
                        .centerInside()
                        .placeholderRes(R.drawable.bg_notify_medicine_default_android)
                        .into(imageView)
                }
            }
        }
    }

    // ===================== 弹窗文本 =====================

    private fun bindMessageText() {
        // 标题
        binding?.textMedicineAlertTitle?.text = context?.getString(R.string.medicine_msg_title)

        // 正文：时段 + 提醒内容 + 同步提示
        val ctx = context
        // Example: with both present, the body is period, a blank line, the reminder content, then
        // the syncing tip on the next line. Scrolling is still enabled when this is skipped.
        val takeTimeType = medicineReminderKey?.takeTimeType
        if (ctx != null && takeTimeType != null) {
            val syncingTip = ctx.getString(R.string.medicine_msg_content_device_syncing)
            val period = ReminderTextFormatter.buildPeriodText(ctx, takeTimeType)
            val bodyText = "$period\n\n$reminderContent\n$syncingTip"
            binding?.textMedicineAlertMessage?.text = bodyText
        }
        // 内容过多可滚动
        binding?.textMedicineAlertMessage?.movementMethod = ScrollingMovementMethod()
    }

    // ===================== 点击事件 =====================

    private fun setupClickListeners() {
        // 查看详情 → 打开日记详情页
        binding?.textTop?.setOnClickListener { view ->
            dismiss()
            // The dialog is dismissed first, and the clicked view's context then starts the
            // activity. With no takeTimeType the tap only closes the dialog.
            medicineReminderKey?.takeTimeType?.also { takeTimeType ->
                DiaryDetailActivity.start(view.context, buildDiaryInfo(takeTimeType))
            }
        }

        // 添加至日记 → 创建日记后关闭弹窗并通知
        binding?.textBottom?.setOnClickListener { view ->
            binding?.textBottom?.isEnabled = false
            // The button is disabled just before this so repeated taps cannot start a second
            // diary. The dialog closes only from the save callback.
            createNewDiary {
                dismissAndRefresh()
            }
            // Logged on every tap, whatever the save result.
            logEvent("adds_diary_from_medication_reminders")
        }

        // 关闭按钮 → 仅关闭弹窗
        binding?.imageCancel?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 应用中的日记监听分发器，不可用时为 null
     */
    private fun getDiaryDispatcher(): DiaryListenerDispatcher? =
        (activity?.application as? H2Application)?.eventTracker

    /**
     * 关闭弹窗并通知日记已新增
     */
    private fun dismissAndRefresh() {
        dismiss()
        // The dispatcher is found only when the application is an H2Application; otherwise only
        // the dismiss happens.
        getDiaryDispatcher()?.onRefresh()
    }

    // ===================== 创建日记 =====================

    /**
     * ① 从medicineReminderKey获取takeTimeType → 转换DiaryStateType + DiaryMealType
     * ② 按takeTimeType对应的剂量构建药物列表并分类
     * ③ 生成Diary实体并写入，完成后执行action
     */
    private fun createNewDiary(action: () -> Unit) {
        // An early return here means action never runs, so the dialog stays open.
        val key = medicineReminderKey ?: return
        val takeTimeType = key.takeTimeType ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            // The serving is the reminder's dose for this period. For example, takeTimes holding
            // 2.0 for the type gives 2.0, and no entry gives 0.0f.
            val medications = medicines.map { medicine ->
                medicine.copyWith(serving = medicine.reminder.takeTimes[takeTimeType] ?: 0.0f)
            }
            // 分为胰岛素、口服药、自定义药物
            val (diaryInsulins, diaryMedications, diaryTreatments) =
                DiaryConverter.partitionMedicines(medications)
            // Kept in its own variable so the dose check below can inspect the same list the Diary
            // holds.
            val insulins = diaryInsulins.toMutableList()
            val diary = Diary(
                state = DiaryStateType.valueOf(takeTimeType),
                mealType = DiaryMealType.valueOf(takeTimeType),
                height = MealPeriodUtils.getHeightInCentimeters(AccountManager.getInstance().getUser()),
                insulinList = insulins,
                oralMedicineList = diaryMedications.toMutableList(),
                customMedicineList = diaryTreatments.toMutableList()
            )

            // 胰岛素剂量缺失或不大于0时上报
            if (insulins.any { it.serving == null || it.serving!! <= 0f }) {
                // The diary is still written; a null or non-positive insulin dose, such as a
                // missing take time mapped to 0.0f, is only reported.
                CrashReporter.loge(Exception("Create insulin reminder diary, but dose is less than 0: $insulins"))
            }

            // Once saved, the dispatcher gets onFilterChanged(true), then action runs
            // dismissAndRefresh, which adds onRefresh.
            diaryLocalDataSource.createDiary(diary) {
                getDiaryDispatcher()?.onFilterChanged(true)
                action.invoke()
            }
        }
    }

    // ===================== 详情跳转 =====================

    /**
     * 组装DiaryInfoModel，供跳转DiaryDetailActivity使用
     */
    private fun buildDiaryInfo(takeTimeType: TakeTimeType): DiaryInfoModel {
        // Uses the same serving rule as createNewDiary, so the detail screen shows the doses a
        // saved diary would get.
        val diaryMedications = medicines.map {
            it.copyWith(serving = it.reminder.takeTimes[takeTimeType] ?: 0.0f)
        }
        return DiaryEntryFactory.buildMedicationAddModel(takeTimeType, diaryMedications)
    }

    companion object {
        /**
         * The bundle should carry EXTRAS_MEDICINE_REMINDER_KEY as JSON, plus the _CONTENT and
         * _LIST extras. It is stored as arguments so it survives fragment recreation.
         */
        fun newInstance(bundle: Bundle): MedicineReminderAlertDialogFragment {
            val fragment = MedicineReminderAlertDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
