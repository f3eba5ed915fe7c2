/*
 * Holds eight values, two strings, four ints and two booleans, each reachable through a generic
 * getter and setter and again through rating-named aliases that write and read the same fields.
 * Because the aliases share storage, setApplicantGradeScore(4) makes both getColumnIndex() and
 * getReceiverScore() return 4.
 */
package com.alnevia.ppcourier.model;

public class StatusFlags {
	private String text;
	private String tooltip;
	private int sortOrder;
	private int rank;
	private boolean selected;

	/**
	 * All eight fields start at null, 0 or false; no constructor or setter checks a value before
	 * storing it.
	 */
	private boolean checked;
	private int rowIndex;
	private int columnIndex;
	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isChecked() {
		return checked;
	}
	public int getRowIndex() {
		return rowIndex;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public int getColumnIndex() {
		return columnIndex;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public String getText() {
		return text;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public int getRank() {
		return rank;
	}
	public String getTooltip() {
		return tooltip;
	}

	// Rating data (RatingView.setData). The poster's screen (ApplicantLoadCallback) writes the names
	// above, the applicant's screen (DetailCallback) the set* names below, and RatingView reads the
	// get*/is* names below. selected = ratings shown, checked = the poster's screen (the "receiver"
	// side), rowIndex/columnIndex/text = whether, how and what the applicant graded,
	// sortOrder/rank/tooltip = the same for the poster.
	public void setApplicantView(boolean applicantView) {
		selected = applicantView;
	}
	public void setPosterView(boolean posterView) {
		checked = posterView;
	}
	public void setApplicantGraded(int applicantGraded) {
		rowIndex = applicantGraded;
	}
	public void setApplicantGradeScore(int applicantGradeScore) {
		columnIndex = applicantGradeScore;
	}
	public void setApplicantGradeMemo(String applicantGradeMemo) {
		text = applicantGradeMemo;
	}
	public void setPosterGraded(int posterGraded) {
		sortOrder = posterGraded;
	}
	public void setPosterGradeScore(int posterGradeScore) {
		rank = posterGradeScore;
	}
	public void setPosterGradeMemo(String posterGradeMemo) {
		tooltip = posterGradeMemo;
	}
	public boolean isRatingVisible() {
		return selected;
	}
	public boolean isReceiverSide() {
		return checked;
	}
	/**
	 * Reads rowIndex, so setApplicantGraded(1) followed by getReceiverRateState() returns 1, while
	 * a fresh object returns 0.
	 */
	public int getReceiverRateState() {
		return rowIndex;
	}
	public int getReceiverScore() {
		return columnIndex;
	}
	public String getReceiverMemo() {
		return text;
	}
	/**
	 * Reads sortOrder, which both setPosterGraded and setSortOrder write; if both are called, the
	 * later call decides what is returned here.
	 */
	public int getSenderRateState() {
		return sortOrder;
	}
	public int getSenderScore() {
		return rank;
	}
	/**
	 * Returns tooltip, so a value passed to setTooltip shows up here just as one passed to
	 * setPosterGradeMemo does.
	 */
	public String getSenderMemo() {
		return tooltip;
	}
	

}
