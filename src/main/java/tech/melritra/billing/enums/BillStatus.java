/*
 * Fixed set of four bill statuses, compared by identity like any enum constant.
 */
package tech.melritra.billing.enums;

public enum BillStatus {
    NON_PAYEE,
    PAYEE,
    ANNULEE,
    EXPIREE

}
