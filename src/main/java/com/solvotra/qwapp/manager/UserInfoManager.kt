package com.solvotra.qwapp.manager

/** The Kotlin pages' session: the signed-in user and the token; none until someone signs in. */
object UserInfoManager {
    var user: User? = null

    @get:JvmName("token")
    var token: Token? = null

    /** Whether someone is signed in. */
    val status get() = user != null

    /** The home page's hot keywords. */
    private var keywords: List<String>? = null

    fun getToken() = token

    fun setKeyword(keywords: List<String>?) {
        this.keywords = keywords
    }

    class User(val user_id: String, val other_name: String?)

    class Token(val token: String?, val kefu_url: String?)
}
