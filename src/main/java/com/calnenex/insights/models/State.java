/*
 * Fixed table of the US states plus the District of Columbia, 51 entries in all. Each entry holds
 * a numeric id, a guid string, the full name and the postal abbreviation. Lookups by id or by guid
 * scan the table and return null when nothing matches, and toString gives the full name for
 * display.
 */
package com.calnenex.insights.models;

public class State {
  /**
   * Entries are listed alphabetically by name, not by id. In every entry the guid is "S" followed
   * by the id, so both lookups reach the same row.
   */
  public static final State[] allStates = {
      new State(7, "S7", "Alabama", "AL"),
      new State(42, "S42", "Alaska", "AK"),
      new State(51, "S51", "Arizona", "AZ"),
      new State(47, "S47", "Arkansas", "AR"),
      new State(1, "S1", "California", "CA"),
      new State(50, "S50", "Colorado", "CO"),
      new State(27, "S27", "Connecticut", "CT"),
      new State(56, "S56", "Delaware", "DE"),
      new State(55, "S55", "District of Columbia", "DC"),
      new State(53, "S53", "Florida", "FL"),
      new State(8, "S8", "Georgia", "GA"),
      new State(52, "S52", "Hawaii", "HI"),
      new State(19, "S19", "Idaho", "ID"),
      new State(15, "S15", "Illinois", "IL"),
      new State(38, "S38", "Indiana", "IN"),
      new State(35, "S35", "Iowa", "IA"),
      new State(16, "S16", "Kansas", "KS"),
      new State(5, "S5", "Kentucky", "KY"),
      new State(9, "S9", "Louisiana", "LA"),
      new State(12, "S12", "Maine", "ME"),
      new State(17, "S17", "Maryland", "MD"),
      new State(28, "S28", "Massachusetts", "MA"),
      new State(36, "S36", "Michigan", "MI"),
      new State(40, "S40", "Minnesota", "MN"),
      new State(10, "S10", "Mississippi", "MS"),
      new State(48, "S48", "Missouri", "MO"),
      new State(32, "S32", "Montana", "MT"),
      new State(25, "S25", "Nebraska", "NE"),
      new State(54, "S54", "Nevada", "NV"),
      new State(39, "S39", "New Hampshire", "NH"),
      new State(21, "S21", "New Jersey", "NJ"),
      new State(29, "S29", "New Mexico", "NM"),
      new State(33, "S33", "New York", "NY"),
      new State(20, "S20", "North Carolina", "NC"),
      new State(18, "S18", "North Dakota", "ND"),
      new State(22, "S22", "Ohio", "OH"),
      new State(34, "S34", "Oklahoma", "OK"),
      new State(41, "S41", "Oregon", "OR"),
      new State(6, "S6", "Pennsylvania", "PA"),
      new State(45, "S45", "Rhode Island", "RI"),
      new State(11, "S11", "South Carolina", "SC"),
      new State(23, "S23", "South Dakota", "SD"),
      new State(44, "S44", "Tennessee", "TN"),
      new State(14, "S14", "Texas", "TX"),
      new State(30, "S30", "Utah", "UT"),
      new State(43, "S43", "Vermont", "VT"),
      new State(26, "S26", "Virginia", "VA"),
      new State(24, "S24", "Washington", "WA"),
      new State(31, "S31", "West Virginia", "WV"),
      new State(13, "S13", "Wisconsin", "WI"),
      new State(37, "S37", "Wyoming", "WY")
  };

  /**
   * Two-letter postal code, as in "CA".
   */
  String abbrev;

  int id;
  String name;
  String guid;
  boolean showAsPercent;

  /**
   * Parameters run id, guid, name, abbrev, which is not the field order; new entries must follow
   * the parameter order.
   */
  State(int id, String guid, String name, String abbrev) {
    this.id = id;
    this.name = name;
    this.abbrev = abbrev;
    this.guid = guid;
  }

  public String getName() {
    return name;
  }

  public String getGuid() {
    return guid;
  }

  public String getAbbrev() {
    return abbrev;
  }

  public int getId() {
    return id;
  }

  /**
   * Linear scan; returns the first state whose id matches, or null.
   */
  public static State getState(int id) {
    for (State s : allStates) {
      if (s.id == id) {
        return s;
      }
    }

    return null;
  }

  /**
   * Calls equals on the stored guid, so matching is case-sensitive, and a null argument matches
   * nothing and returns null.
   */
  public static State getStateByGuid(String guid) {
    for (State s : allStates) {
      if (s.guid.equals(guid)) {
        return s;
      }
    }

    return null;
  }

  @Override
  public String toString() {
    return this.name;
  }
}
