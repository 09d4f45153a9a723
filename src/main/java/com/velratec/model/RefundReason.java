/*
 * Refund reason option with public $id, Reason_Id and reason text, plus a private Boolean
 * ischecked. The constructor does not set ischecked, so it is null until setIschecked runs.
 */
package com.velratec.model;

public class RefundReason {

	public String $id;
	public String Reason_Id;
	public String Refund_Reason;
	private Boolean ischecked;


	// constructor
	public RefundReason(String $id, String Reason_Id, String Refund_Reason) {
		this.$id = $id;
		this.Reason_Id = Reason_Id;
		this.Refund_Reason = Refund_Reason;
	}

	// getting ID
	public String getR$id() {
		return this.$id;
	}

	// setting id
	public void setR$id(String $id) {
		this.$id = $id;
	}

	// getting R Id
	public String getReason_Id() {
		return this.Reason_Id;
	}

	// setting reason id
	public void setReason_Id(String Reason_Id) {
		this.Reason_Id = Reason_Id;
	}

	// getting Reason
	public String getRefund_Reason() {
		return this.Refund_Reason;
	}

	// setting Reason
	public void setRefund_Reason(String Refund_Reason) {
		this.Refund_Reason = Refund_Reason;
	}


	/**
	 * Can return null; unboxing that result into a boolean throws NullPointerException.
	 */
	public Boolean getIschecked() {
		return ischecked;
	}

	public void setIschecked(Boolean ischecked) {
		this.ischecked = ischecked;
	}

}
