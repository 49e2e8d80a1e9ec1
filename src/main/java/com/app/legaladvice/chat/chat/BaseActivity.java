/*
 * Adds nothing to AbsActivity; subclasses get its loading dialog methods.
 */
package com.app.legaladvice.chat.chat;

import cn.com.mytest.framework.AbsActivity;

public class BaseActivity extends AbsActivity {
}
