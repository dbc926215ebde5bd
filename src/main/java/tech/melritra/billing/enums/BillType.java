/*
 * Two-valued enum of bill kinds, carried by BillCreatedEvent in its billType field.
 */
package tech.melritra.billing.enums;

public enum BillType {
    ABONNEMENT,
    AUGMENTATION
}
