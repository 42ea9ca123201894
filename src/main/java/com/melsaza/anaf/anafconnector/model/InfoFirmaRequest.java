package com.melsaza.anaf.anafconnector.model;

public class InfoFirmaRequest {
	/**
	 * Non-static inner class: an instance needs an enclosing InfoFirmaRequest, as in outer.new
	 * ANAFConfigDetailsRequest().
	 */
	public class ANAFConfigDetailsRequest implements Cloneable {
		private String cui;
		private String data_interogarii;

		public ANAFConfigDetailsRequest() {
		}


		public String getCui() {
			return cui;
		}


		public String getData_interogarii() {
			return data_interogarii;
		}


		public void setCui(String cui) {
			this.cui = cui;
		}


		public void setData_interogarii(String data_interogarii) {
			this.data_interogarii = data_interogarii;
		}

	}
}
