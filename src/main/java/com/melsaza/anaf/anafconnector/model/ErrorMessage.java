/*
 * Pairs an error message with an error value. Each getter and setter first prints its own name and
 * the value to standard output, and only then returns or stores it.
 */
package com.melsaza.anaf.anafconnector.model;

public class ErrorMessage {

	public String getErrorMessage() {
		System.out.println("ErrorMessage sunt in getErrorMessage");
		System.out.println("ErrorMessage="+this.errorMessage);
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		System.out.println("ErrorMessage sunt in setErrorMessage");
		System.out.println("ErrorMessage="+errorMessage);
		this.errorMessage = errorMessage;
	}

	public String getErrorValue() {
		System.out.println("ErrorMessage sunt in getErrorValue");
		System.out.println("ErrorMessage="+this.errorValue);
		return errorValue;
	}
	
	public void setErrorValue(String errorValue) {
		System.out.println("ErrorMessage sunt in setErrorValue");
		System.out.println("ErrorMessage="+errorValue);
		this.errorValue = errorValue;
	}
	
	/**
	 * These are package-private, so code in the same package can read them without the console
	 * output the accessors produce.
	 */
	String errorMessage;
	String errorValue;
	

	

	public ErrorMessage(final String errorMessage, final String errorValue) {
		this.errorMessage = errorMessage;
		this.errorValue = errorValue;
	}
	
	public ErrorMessage() {
	}


}
