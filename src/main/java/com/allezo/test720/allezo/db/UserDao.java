/*
 * Exposes contact, blacklist and robot storage by forwarding each call to the DemoDBManager
 * singleton.
 */
package com.allezo.test720.allezo.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.RobotUser;

import java.util.List;
import java.util.Map;

public class UserDao {
	/**
	 * The context is ignored, so creating several UserDao objects still shares one DemoDBManager.
	 */
	public UserDao(Context context) {
	}

	//查询数据库好友列表
	public Map<String, EaseUser> getContacts() {
		// The map is returned directly from DemoDBManager, keyed as that manager builds it.
		return DemoDBManager.getInstance().getContactList();
	}

	//更新数据库好友列表数据
	public void saveContact(EaseUser user) {
		DemoDBManager.getInstance().saveContact(user);
	}

	//删除数据库好友列表数据
	public void deleteContact(String easemobUser) {
		DemoDBManager.getInstance().deleteContact(easemobUser);
	}

	//保存好友列表
	public void saveContactList(List<EaseUser> user) {
		DemoDBManager.getInstance().saveContactList(user);
	}


	//获取联系人信息用户名
	public List<String> getContactUsernames() {
		return DemoDBManager.getInstance().getContactUsernames();
	}

	//获取黑名单信息
	public List<String> getBlackListUsernames() {
		return DemoDBManager.getInstance().getBlackListUsernames();
	}
	//获取机器人数据库
	public Map<String, RobotUser> getRobotUsers() {
		// Robot users come from a separate list in the manager, not from the contact map.
		return DemoDBManager.getInstance().getRobotList();
	}
}
