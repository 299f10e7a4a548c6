package app.settings2

import androidx.annotation.StringRes

// 医療機器ラベリングの項目
data class MedicalDeviceLabelingContent(
    @StringRes val manufacturerTitleResId : Int = 0, // 製造販売者表題
    @StringRes val manufacturerNameResId : Int = 0, // 製造販売者名
    @StringRes val productTitleResId : Int = 0, // 製品名表題
    @StringRes val productNameResId : Int = 0, // 製品名
    @StringRes val sponsorTitleResId : Int = 0, // 設置者表題
    @StringRes val sponsorResId : Int = 0, // 設置者名
    @StringRes val licenseNumberTitleResId : Int = 0, // 類別／許可番号表題
    @StringRes val licenseNumberResId : Int = 0, // 類別／許可番号
    @StringRes val itemClassTitleResId : Int = 0, // 一般物品／プログラム／物件名表題
    @StringRes val itemClassResId : Int = 0, // 一般物品／プログラム／物件名
    @StringRes val packagingUnitTitleResId : Int = 0, // 包装単位コード表題
    val packagingUnit : String = "", // 包装単位コード
    @StringRes val purposeTitleResId : Int = 0, // 使用目的／効果／性能表題
    @StringRes val purposeResId : Int = 0, // 使用目的／効果／性能
    @StringRes val udiTitleResId : Int = 0, // UDI表題
    val udi : String = "", // UDI
    @StringRes val manufacturerAddressResId : Int = 0, // 製造販売者住所
    @StringRes val referenceNumberResId : Int = 0, // 参考番号
) {
    // ラベリングに設置者の項目が登録されていれば true ({@link #sponsorTitleResId} と {@link #sponsorResId} 共に登録されている状態かどうか)
    val hasSponsor: Boolean
        get() = sponsorTitleResId != 0 && sponsorResId != 0

    // ラベリングに UDI の項目が登録されていれば true ({@link #udiTitleResId} と {@link #udi} 共に登録されている状態かどうか)
    val hasUdi: Boolean
        get() = udiTitleResId != 0 && udi.isNotEmpty()

    // ラベリングに一般物品／プログラム／物件名の項目が登録されていれば true ({@link #itemClassTitleResId} と {@link #itemClassResId}
    // 共に登録されている状態かどうか)
    val hasItemClass: Boolean
        get() = itemClassTitleResId != 0 && itemClassResId != 0

    // ラベリングに類別／許可番号の項目が登録されていれば true ({@link #licenseNumberTitleResId} と {@link #licenseNumberResId}
    // 共に登録されている状態かどうか)
    val hasLicenseNumber: Boolean
        get() = licenseNumberTitleResId != 0 && licenseNumberResId != 0

    // ラベリングに製造販売者名の項目が登録されていれば true ({@link #manufacturerTitleResId} と {@link #manufacturerNameResId}
    // 共に登録されている状態かどうか)
    val hasManufacturer: Boolean
        get() = manufacturerTitleResId != 0 && manufacturerNameResId != 0

    // ラベリングに製造販売者住所の項目が登録されていれば true ({@link #manufacturerAddressResId} が登録されている状態かどうか)
    val hasManufacturerAddress: Boolean
        get() = manufacturerAddressResId != 0

    // ラベリングに包装単位コードの項目が登録されていれば true ({@link #packagingUnitTitleResId} が登録されている状態かどうか)
    val hasPackagingUnit: Boolean
        get() = packagingUnitTitleResId != 0

    // ラベリングに製品名の項目が登録されていれば true ({@link #productTitleResId} と {@link #productNameResId} が登録されている状態かどうか)
    val hasProduct: Boolean
        get() = productTitleResId != 0 && productNameResId != 0

    // ラベリングに使用目的の項目が登録されていれば true ({@link #purposeTitleResId} と {@link #purposeResId} が登録されている状態かどうか)
    val hasPurpose: Boolean
        get() = purposeTitleResId != 0 && purposeResId != 0

    // ラベリングに参考番号の項目が登録されていれば true ({@link #referenceNumberResId} が登録されている状態かどうか)
    val hasReferenceNumber: Boolean
        get() = referenceNumberResId != 0
}
