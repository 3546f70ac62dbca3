/*
 * Declares the HTTP endpoints the app calls, and Retrofit builds their implementation at runtime
 * from these annotations. Every method is a suspend function returning Response, so a non-2xx
 * status comes back as a value to check with isSuccessful instead of being thrown. Network and
 * parsing failures still throw. Bodies and replies go through the Gson converter set up in
 * RetrofitInstance, except where a raw RequestBody is passed.
 */
package com.quarozo.upscinfact.data.api

import com.example.ndaexampractice.data.models.CategoryResponse
import com.example.ndaexampractice.data.models.CustomEventRequest
import com.example.ndaexampractice.data.models.CustomEventResponse
import com.example.ndaexampractice.data.models.DashboardDataResponse
import com.example.ndaexampractice.data.models.GenericResponse
import com.example.ndaexampractice.data.models.GetLatestQuestionsResponse
import com.example.ndaexampractice.data.models.QuizResponse
import com.example.ndaexampractice.data.models.QuizResponseV2
import com.example.ndaexampractice.data.models.ResourceMaterialResponse
import com.example.ndaexampractice.data.models.TimelineDataResponse
import com.example.ndaexampractice.data.models.UpdateResourceDownloadsRequest
import com.example.ndaexampractice.data.models.UpdateResourceDownloadsResponse
import com.example.ndaexampractice.data.models.UserFeedbackRequest
import com.example.ndaexampractice.data.models.UserFeedbackResponse
import com.quarozo.upscinfact.data.models.ApiResponse
import com.quarozo.upscinfact.data.models.IncreaseCoinRequest
import com.quarozo.upscinfact.data.models.LeaderboardApiResponse
import com.quarozo.upscinfact.data.models.QuestionSubmissionRequest
import com.quarozo.upscinfact.data.models.RandomFactTopicwiseRequest
import com.quarozo.upscinfact.data.models.RandomFactTopicwiseResponseForFact
import com.quarozo.upscinfact.data.models.ReportQuestionRequest
import com.quarozo.upscinfact.data.models.SignUpResponse
import com.quarozo.upscinfact.data.models.UpdateCoinsOfUserRequest
import com.quarozo.upscinfact.data.models.UpdateCoinsOfUserRequestV2
import com.quarozo.upscinfact.data.models.UpdateCoinsOfUserResponse
import com.quarozo.upscinfact.data.models.UpdateUsernameRequest
import com.quarozo.upscinfact.data.models.UpdateUsernameResponse
import com.quarozo.upscinfact.data.models.UserProfileRequest
import com.quarozo.upscinfact.data.models.UserProfileResponse
import com.quarozo.upscinfact.data.models.VoteQuestionRequest
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths that start with a slash resolve from the host root of the base URL and drop any path it
 * has. Paths without one are appended to the base URL's path, so the two forms give matching URLs
 * only while the base URL has no path segment.
 */
interface ApiService {

    /**
     * Both overloads hit the same route, and Kotlin picks between them by the request class. Each
     * class comes from a different models package and is serialized from its own fields.
     */
    @POST("api/v2/event-tracking/store-event")
    suspend fun storeCustomEvent(@Body requestBody: CustomEventRequest): Response<CustomEventResponse>

    /**
     * Overload for this package's CustomEventRequest, whose eventID and valueID default to empty
     * strings.
     */
    @POST("api/v2/event-tracking/store-event")
    suspend fun storeCustomEvent(
        @Body requestBody: com.quarozo.upscinfact.data.models.CustomEventRequest
    ): Response<com.quarozo.upscinfact.data.models.CustomEventResponse>

    /**
     * Unpaged daily facts; the V2 call below fetches the same kind of data one page at a time.
     */
    @GET("api/gkinfact/facts/daily")
    suspend fun getGeneralKnowledgeFacts(): Response<ApiResponse>

    /**
     * page goes into the query string, for example page = 2 gives facts/daily?page=2.
     */
    @GET("api/gkinfact/v2/facts/daily")
    suspend fun getGeneralKnowledgeFactsV2(@Query("page") page: Int): Response<ApiResponse>

    /**
     * Uses a leading slash, so it resolves from the host root, unlike the two relative fact routes
     * above.
     */
    @GET("/api/v1/year-facts")
    suspend fun getYearTimelineData(@Query("page") page: Int): Response<TimelineDataResponse>


    //latest questions
    @GET("/api/v2/questions")
    suspend fun getLatestQuestions(@Query("page") page: Int): Response<GetLatestQuestionsResponse>


    ///////////////////////////////////////////////////////UPSC///////////////////////////////////////////////////////
    @GET("/api/v1/upsc-infact/leaderboard")
    suspend fun getLeaderboard(): Response<LeaderboardApiResponse>

    /**
     * Topic selection travels in the POST body, not in the query string.
     */
    @POST("/api/upsc/fact/topic")
    suspend fun getRandomFactTopicwiseFromFacts(
        @Body requestBody: RandomFactTopicwiseRequest
    ): Response<RandomFactTopicwiseResponseForFact>

    @POST("/api/v1/upsc-infact/user-profile")
    suspend fun getUserProfileInfo(@Body requestBody: UserProfileRequest): Response<UserProfileResponse>

    /**
     * Separate V2 rewards route with its own request class but the same response type as
     * updateCoinsOfUser.
     */
    @POST("/api/upsc/quiz/v2/rewards")
    suspend fun updateCoinsOfUserV2(@Body requestBody: UpdateCoinsOfUserRequestV2): Response<UpdateCoinsOfUserResponse>

    /**
     * Replies with GenericResponse, not with the UpdateCoinsOfUserResponse used by the two reward
     * routes.
     */
    @POST("/api/v1/upsc-infact/update-coins")
    suspend fun updateUserCoins(@Body requestBody: IncreaseCoinRequest): Response<GenericResponse>

    @POST("/api/upsc/quiz/rewards")
    suspend fun updateCoinsOfUser(@Body requestBody: UpdateCoinsOfUserRequest): Response<UpdateCoinsOfUserResponse>

    /**
     * Takes a raw OkHttp RequestBody, so Gson is bypassed and the caller must supply both the
     * content and its media type.
     */
    @POST("/api/v1/upsc-infact/auth-signup")
    suspend fun signUpUser(@Body requestBody: RequestBody): Response<SignUpResponse>

    @POST("/api/v1/upsc-infact/update-username")
    suspend fun updateUsernameForProfile(@Body requestBody: UpdateUsernameRequest): Response<UpdateUsernameResponse>


    ///////////////////////////////////////////////////////NDA///////////////////////////////////////////////////////

    @GET("/api/v1/subject-categories")
    suspend fun getCategoriesBySubject(
        @Query("subject") subject: String
    ): Response<CategoryResponse>


    /**
     * Relative path, so it follows any path segment in the base URL; set is sent as its decimal
     * text.
     */
    @GET("api/v2/apps-ops/category-questions-by-set")
    suspend fun getQuizQuestionsSetWise(
        @Query("set") set: Int
    ): Response<QuizResponse>

    /**
     * The query name is sent exactly as written, as categoryID, and Retrofit URL-encodes the
     * value.
     */
    @GET("api/v1/category-questions")
    suspend fun getCategoryQuestionsByCategoryID(
        @Query("categoryID") categoryID: String
    ): Response<QuizResponseV2>

    @GET("api/v1/question-ops/daily-quiz")
    suspend fun getDailyQuizQuestions(): Response<QuizResponse>

    /**
     * Vote, accuracy and report calls all reply with the shared GenericResponse.
     */
    @POST("api/v1/question-ops/vote-question")
    suspend fun voteQuestionRequest(@Body requestBody: VoteQuestionRequest): Response<GenericResponse>

    @POST("/api/v1/question-ops/store-accuracy")
    suspend fun storeQuestionAccuracy(@Body requestBody: QuestionSubmissionRequest): Response<GenericResponse>


    @GET("/api/v1/apps-ops/dashboard-data/nda-exam-practice")
    suspend fun getDashboardData(): Response<DashboardDataResponse>

    @POST("api/v1/question-ops/report-question")
    suspend fun reportQuestion(@Body requestBody: ReportQuestionRequest): Response<GenericResponse>

    /**
     * type replaces {type} and is URL-encoded, so a slash in it becomes %2F and adds no path
     * segment.
     */
    @GET("/api/v1/resource-material/{type}")
    suspend fun getResourceMaterial(@Path("type") type: String): Response<ResourceMaterialResponse>

    /**
     * The reply uses its own response class rather than GenericResponse.
     */
    @POST("/api/v1/resource-ops/update-downloads")
    suspend fun updateResourceDownloads(
        @Body requestBody: UpdateResourceDownloadsRequest
    ): Response<UpdateResourceDownloadsResponse>

    @POST("/api/v1/common-ops/user-feedback")
    suspend fun storeUserFeedback(
        @Body requestBody: UserFeedbackRequest
    ): Response<UserFeedbackResponse>

}
