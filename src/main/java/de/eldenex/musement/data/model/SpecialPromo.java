/*
 * Contract for a promotion: whether it applies now, its code and its description.
 */
package de.eldenex.musement.data.model;

public interface SpecialPromo {

	public boolean isEligible();

	public String getPromoCode();
	
	public String getDescription();
	
}
