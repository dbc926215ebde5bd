/*
 * Fixed set of five bill event kinds; the trailing comma after the last constant is legal Java.
 */
package tech.melritra.billing.enums;

public enum BillEventType {
    FACTURE_CREEE,
    FACTURE_PAYEE ,
    FACTURE_ANNULEE,
    FACTURE_EXPIREE,
    PAIEMENT_ECHOUE,
}
