/*
 * Holds a step's name and status, both set once by the constructor.
 */
package com.brameria.supercommunity.utils.timeline;

public class StepModel {
    private String name, status;

    public StepModel(String name, String status) { this.name = name; this.status = status; }
}
