/*
 * Holds the two optional sections of an init response, a notice and an update, each with public
 * text fields, through plain getters and setters.
 */
package com.game.usdk.model;

public class GameURespOfInit {
	
	private NoticeConfig noticeConfig;
	/**
	 * A non-static inner class, so each instance needs an enclosing GameURespOfInit.
	 */
	public class NoticeConfig{
		public String title;
		public String msg;
	}
	
	private UpdateConfig updateConfig;
	public class UpdateConfig{
		public String updateUrl;
		public String updateMsg;
	}

	
	public NoticeConfig getNoticeConfig() {
		return noticeConfig;
	}

	public UpdateConfig getUpdateConfig() {
		return updateConfig;
	}

	public void setNoticeConfig(NoticeConfig noticeConfig) {
		this.noticeConfig = noticeConfig;
	}

	public void setUpdateConfig(UpdateConfig updateConfig) {
		this.updateConfig = updateConfig;
	}
	
	
}
