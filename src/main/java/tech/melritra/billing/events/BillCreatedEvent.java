/*
 * Serializable data carrier for a created bill. It links the subscriber, application, subscription
 * and offer identifiers with the requested quantities and amounts before and after taxes. Lombok
 * generates accessors, equals/hashCode, a builder and both the empty and all-field constructors.
 */
package tech.melritra.billing.events;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import tech.melritra.billing.enums.BillType;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class BillCreatedEvent implements Serializable {
    private Long id;
    private Long billId;
    private OffsetDateTime eventDate;

    private Long subscriberId;
    private Long applicationId;
    private Long subscriptionId;
    private BillType billType;
    private Long offerId;
    private Long offerPricingId;
    private Integer requestedUnits;
    private Integer requestedUsers;
    /**
     * Despite its name, paymentDelay holds a calendar date (LocalDate), not a duration.
     */
    private LocalDate paymentDelay;



    private BigDecimal amountWithoutTaxes;
    private BigDecimal amountTaxes;
    private BigDecimal amountWithTaxes;
    private String username;

}
