/*
 * Response that mirrors UserSignInitDataFinishRequest with the same group ID and SignDataInfos
 * list, on top of MsspResponseBase; both fields stay null until set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

//返回体数据结构
public class UserSignInitDataFinishResponse extends MsspResponseBase {

	private List<SignDataInfos> signDataInfos;
	private String signDataGroupId;
	public String getSignDataGroupId() {
		return signDataGroupId;
	}

	public List<SignDataInfos> getSignDataInfos() {
		return signDataInfos;
	}

	public void setSignDataGroupId(String signDataGroupId) {
		this.signDataGroupId = signDataGroupId;
	}

	public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
		this.signDataInfos = signDataInfos;
	}


}
