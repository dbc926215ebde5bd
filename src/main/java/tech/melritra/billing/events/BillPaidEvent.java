/*
 * Data holder for a paid bill: Lombok generates accessors, equals, hashCode, toString, a builder
 * and both constructors over its fifteen fields, which a registered serializer and deserializer
 * turn into JSON and back.
 */
package tech.melritra.billing.events;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import tech.melritra.billing.enums.BillType;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BillPaidEvent implements Serializable {

    private Long id;
    private Long billId;
    private OffsetDateTime eventDate;
    private Long applicationId;
    private Long subscriptionId;
    private Long subscriberId;
    private Long offerId;
    private Long offerPricingId;
    private BillType billType;
    private Integer requestedUnits;
    private Integer requestedUsers;
    private String phoneNumber;
    private String referenceNumber;
    /**
     * Held as BigDecimal, so a value such as 19.99 stays exact instead of becoming a binary
     * double.
     */
    private BigDecimal amount;
    private String username;

}
