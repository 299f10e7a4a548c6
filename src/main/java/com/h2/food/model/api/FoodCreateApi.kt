/*
 * Creates a new food on the server as a file upload, sending the food's JSON together with
 * optional photo files, and returns the created Food. Callers attach photos through setPhotoFiles
 * before the request is sent, because getRequestFile reads the files field. After a successful
 * call the photo files are deleted before the base success handling runs.
 */
package com.h2.food.model.api

import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.food.model.data.Food
import com.h2.food.model.entity.FoodEntity
import app.files3.FileUtils
import app.files3.GsonFactory
import http.ContentType
import java.io.File

class FoodCreateApi(private val food: Food) : H2Api<FoodCreateApi, Food?>() {

  /**
   * Null until setPhotoFiles is called; with no photos, no file parts are added and nothing is
   * deleted.
   */
  private var files: List<File>? = null

  override fun getApiUrl(): String {
    return getBaseUrl() + "/food"
  }

  override fun getContentType(): ContentType {
    return ContentType.FILE
  }

  override fun getHttpMethod(): Int {
    return Request.Method.POST
  }

  override fun getRequestFile(parameterMap: MutableMap<String, File>) {
    files?.forEach { parameterMap["filename"] = it }
  }

  override fun getRequestBody(): String {
    // The body is the Food converted to a FoodEntity, the same entity type parseResult reads back
    // from "data".
    return GsonFactory().buildGson().toJson(
      FoodEntity(food), FoodEntity::class.java)
  }

  override fun parseResult(gson: Gson, result: String): Food? {
    val entity = gson.fromJson(result, FoodCreateApiEntity::class.java)
    return entity?.data?.let {
      Food(it)
    }
  }

  override fun onApiSuccess(parsedResult: Food?) {
    // Uploaded photo files are no longer needed once the food is created
    files?.forEach { FileUtils.deleteFile(it) }
    // Deletion runs before super.onApiSuccess, so the files are already gone when the base success
    // handling runs.
    super.onApiSuccess(parsedResult)
  }

  /**
   * Returns this so the call can be chained, for example
   * FoodCreateApi(food).setPhotoFiles(photos).
   */
  fun setPhotoFiles(files: List<File>): FoodCreateApi {
    this.files = files
    return this
  }

  private class FoodCreateApiEntity {
    @SerializedName("data")
    var data: FoodEntity? = null
  }
}
