/*
 * Holds the data of a failed bill payment as a Lombok bean with accessors, equality, toString, a
 * builder and both constructors.
 */
package tech.melritra.billing.events;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import tech.melritra.billing.enums.BillType;

@Data
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BillPaymentFaildedEvent {

    /**
     * Every field is a boxed or reference type, so any of them may be null.
     */
    private Long id;
    private Long billId;
    private Long applicationId;
    private Long subscriptionId;
    private Long subscriberId;
    private OffsetDateTime eventDate;
    private BillType billType;
    private String username;

}
