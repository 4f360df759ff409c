/*
 * Retrofit interface that POSTs a DataModel to projects.json, answering with PythonDataModel.
 */
package dordetix.python.com.Network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitAPI {
    @POST("projects.json")
    fun postData(@Body dataModel: DataModel): Call<PythonDataModel>
}
