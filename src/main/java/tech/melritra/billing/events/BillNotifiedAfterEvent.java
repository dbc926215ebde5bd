/*
 * Lombok-generated data holder for an after-notification on a bill, with accessors, equals,
 * builder and both constructors; unlike the Long identifiers, userId is a String.
 */
package tech.melritra.billing.events;

import java.io.Serializable;
import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BillNotifiedAfterEvent implements Serializable {

    private Long id;
    private Long billId;
    private OffsetDateTime eventDate;
    private Long subscriptionId;
    private Long subscriberId;
    private Long applicationId;
    private String userId;

}
