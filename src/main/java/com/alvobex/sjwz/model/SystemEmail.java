/*
 * Holds one system message record: sender and receiver user ids, content, status and flag codes,
 * plus read-tracking values such as read_id, read_time and is_del. Values enter once through the
 * thirteen-argument constructor, which calls each setter in field order, and can be read or
 * replaced afterwards. toString renders every field in declaration order and does no formatting of
 * times or codes.
 */
package com.alvobex.sjwz.model;

/**
 * 系统邮箱
 * 
 *
 */
public class SystemEmail {
	private int id;

	private int msgType;// 消息类型

	private int sendUserId;// 发信人userid

	private int receiveUserId;// 收件人userid

	private String msgContent;// 消息内容

	private String createTime;// 创建时间

	private int msgStatus;// 消息状态

	private int msgFlag;// 消息标记

	/**
	 * id, msg_id and uid are separate ints that the class never links, so a caller has to fill
	 * each from its own source rather than assume one equals another.
	 */
	private int read_id;// 是否已读

	private int msg_id;// 消息id

	private int uid;// 用户id
	
	private String read_time;//查询已读时间
	
	
	private int is_del;//查询消息是否已删除

	// 获取id
	public int getId() {
		return id;
	}

	// 设置id
	public void setId(int id) {
		this.id = id;
	}

	// 获取消息类型
	public int getMsgType() {
		return msgType;
	}

	// 设置消息类型
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	// 获取发送用户ID
	public int getSendUserId() {
		return sendUserId;
	}

	// 设置发送用户ID
	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	// 获取接收用户ID
	public int getReceiveUserId() {
		return receiveUserId;
	}

	// 设置接收用户ID
	public void setReceiveUserId(int receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	// 获取消息内容
	public String getMsgContent() {
		return msgContent;
	}

	// 设置消息内容
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	// 获取创建时间
	public String getCreateTime() {
		return createTime;
	}

	// 设置创建时间
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	// 获取消息状态
	public int getMsgStatus() {
		return msgStatus;
	}

	// 设置消息状态
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	// 获取消息标记
	public int getMsgFlag() {
		return msgFlag;
	}

	// 设置消息标记
	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
	}

	// 获取是否已读
	public int getRead_id() {
		return read_id;
	}

	// 设置是否已读
	public void setRead_id(int read_id) {
		this.read_id = read_id;
	}

	// 获取消息id
	public int getMsg_id() {
		return msg_id;
	}

	// 设置消息id
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	// 获取用户id
	public int getUid() {
		return uid;
	}

	// 设置用户id
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public String getRead_time() {
		return read_time;
	}

	public void setRead_time(String read_time) {
		this.read_time = read_time;
	}

	public int getIs_del() {
		return is_del;
	}

	public void setIs_del(int is_del) {
		this.is_del = is_del;
	}

	/**
	 * Ten int and three string parameters are mixed in one long list, so argument order alone
	 * decides which value lands in which field. For instance, passing msg_id and uid swapped would
	 * compile and store them swapped.
	 */
	public SystemEmail(int id, int msgType, int sendUserId, int receiveUserId,
			String msgContent, String createTime, int msgStatus, int msgFlag,
			int read_id, int msg_id, int uid,String read_time,int is_del) {
		 this.setId(id);
		 this.setMsgType(msgType);
		 this.setSendUserId(sendUserId);
		 this.setReceiveUserId(receiveUserId);
		 this.setMsgContent(msgContent);
		 this.setCreateTime(createTime);
		 this.setMsgStatus(msgStatus);
		 this.setMsgFlag(msgFlag);
		 this.setRead_id(read_id);
		 this.setMsg_id(msg_id);
		 this.setUid(uid);
		 this.setRead_time(read_time);
		 this.setIs_del(is_del);
	}

	/**
	 * String concatenation writes a null string field as the text null, so an object built with a
	 * null msgContent prints msgContent=null rather than throwing.
	 */
	@Override
	public String toString() {
		return "SystemEmail [id=" + id + ", msgType=" + msgType
				+ ", sendUserId=" + sendUserId + ", receiveUserId="
				+ receiveUserId + ", msgContent=" + msgContent
				+ ", createTime=" + createTime + ", msgStatus=" + msgStatus
				+ ", msgFlag=" + msgFlag + ", read_id=" + read_id + ", msg_id="
				+ msg_id + ", uid=" + uid + ", read_time=" + read_time
				+ ", is_del=" + is_del + "]";
	}

	
}
