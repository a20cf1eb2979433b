/*
 * Response holding the sign algorithm and the hash as strings, on top of the fields of
 * MsspResponseBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

//返回体数据结构
public class UserSignDocuInitResponse extends MsspResponseBase {

	private String signAlgo;
	private String hash;

	public String getHash() {
		return hash;
	}

	public String getSignAlgo() {
		return signAlgo;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setSignAlgo(String signAlgo) {
		this.signAlgo = signAlgo;
	}
}
