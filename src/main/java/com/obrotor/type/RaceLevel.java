/*
 * One level of a race: its id, the experience needed to advance past it, and the getters and
 * powers that apply at it. The lists are returned directly, so callers can change them in place,
 * and exp stays 0 until set.
 */
package com.obrotor.type;

import java.util.ArrayList;
import java.util.List;

public class RaceLevel {
	
	private int id;
	private int exp;
	
	private List<RaceGetter> getters;
	private List<RacePower> powers;
	
	public RaceLevel(int id) {
		this.getters = new ArrayList<RaceGetter>();
		this.powers = new ArrayList<RacePower>();
		this.id = id;
	}
	
	
	public List<RacePower> getPowers() {
		return this.powers;
	}
	
	public List<RaceGetter> getGetters() {
		return this.getters;
	}
	
	public void addGetter(RaceGetter r) {
		this.getters.add(r);
	}
	
	public void removeGetter(RaceGetter r) {
		this.getters.remove(r);
	}
	
	public void addPower(RacePower p) {
		this.powers.add(p);
	}
	
	public void removePower(RacePower p) {
		this.powers.remove(p);
	}
	
	public int getId() {
		return id;
	}
	
	public int getExp() {
		return this.exp;
	}
	
	public void setExp(int exp) {
		this.exp = exp;
	}
}
