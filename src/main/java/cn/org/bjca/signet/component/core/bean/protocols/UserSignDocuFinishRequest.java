/*
 * Request body for finishing a document signing task, holding a task ID and raw signData bytes;
 * the String constructor passes its value to the MsspRequestAuthBase constructor.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

//请求体数据结构
public class UserSignDocuFinishRequest extends MsspRequestAuthBase {

	private String taskID;
	private byte[] signData;
	public UserSignDocuFinishRequest(){

	}
	public byte[] getSignData() {
		return signData;
	}
	public String getTaskID() {
		return taskID;
	}
	public void setSignData(byte[] signData) {
		this.signData = signData;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	public UserSignDocuFinishRequest(String value) {
		super(value);
	}


}
