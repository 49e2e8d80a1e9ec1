/*
 * Shows the chat conversation list and stores the IDs of users the current account has had
 * consultations with. onCreate wires the back button and puts a ConversationListFragment into the
 * container right away. It then requests the user ID list from the server. On success, the IDs are
 * collected in userIDList and saved to preferences. The fragment is then replaced with a new one,
 * created after the IDs are stored.
 */
package com.app.legaladvice.acty.message

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.legaladvice.R
import com.app.legaladvice.ext.preferences
import com.app.legaladvice.http.HttpUtil
import com.app.legaladvice.util.SignatureUntils
import com.app.legaladvice.util.ToastUnil
import com.app.legaladvice.util.Utils
import cz.msebera.android.httpclient.Header
import io.rong.imkit.conversationlist.ConversationListFragment
import java.util.TreeMap
import org.json.JSONObject

/**
 * @类描述：消息接收界面
 */
class MessageListActivity : AppCompatActivity() {
    //用户ID集合
    private val userIDList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<View>(R.id.rl_back).setOnClickListener { onBackPressed() }

        //显示消息集合
        showMessageList()
    }

    private fun initData() {
        getServiceRecord()
    }

    /**
     * 获取过咨询服务用户ID
     */
    private fun getServiceRecord() {
        val currentTimeMillis = System.currentTimeMillis()
        // TreeMap iterates in key order, so signForInspiry always sees the parameters in the same
        // sorted order.
        val paramsMap = TreeMap<String, Any>()
        paramsMap["timestamp"] = currentTimeMillis
        paramsMap["origin"] = Utils.getOrigin()
        paramsMap["version"] = Utils.getVersion()
        paramsMap["token"] = preferences.getToken()

        // The query reuses the same timestamp and values that were put in paramsMap, so the sent
        // parameters match the signed ones.
        val url = "http://legal-api.example:81/api/home/getMsgUserIdList?" +
                "timestamp=" + currentTimeMillis +
                "&origin=" + Utils.getOrigin() +
                "&token=" + preferences.getToken() +
                "&version=" + Utils.getVersion() +
                "&sign=" + SignatureUntils.signForInspiry(paramsMap)
        HttpUtil.get(url, object : HttpUtil.JsonHttpResponseUtil() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                val errorCode = response.optInt("error_code")
                // A nonzero error_code shows the server message and returns, leaving userIDList
                // and the stored IDs unchanged.
                if (errorCode != 0) {
                    ToastUnil.show(response.optString("error_msg"))
                    return
                }

                val data = response.optJSONObject("data")
                val list = data.optJSONArray("list")
                for (i in 0 until list!!.length()) {
                    val content = list.optJSONObject(i)
                    userIDList.add(content!!.optString("user_id"))
                }
                // Stored as the list's toString text, so IDs "7" and "9" become "[7, 9]".
                preferences.setTargetIds(userIDList.toString())

                showMessageList()
            }
        })

    }

    private fun showMessageList() {
        val conversationListFragment = ConversationListFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, conversationListFragment)
        // The replace is still committed if state was already saved, as when the reply arrives
        // after the activity stops, but it may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

}
