/*
 * Two-valued enum of operation directions, either credit or debit.
 */
package tech.melritra.billing.enums;

public enum OperationType {
    CREDIT,
    DEBIT
}
