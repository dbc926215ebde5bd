/*
 * Holds the data of an expired-bill event as a Serializable value bean, with Lombok generating
 * getters, setters, equals, hashCode, toString, a builder, and both no-args and all-args
 * constructors.
 */
package tech.melritra.billing.events;

import java.io.Serializable;
import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import tech.melritra.billing.enums.BillType;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class BillExpiredEvent implements Serializable {

    private Long id;
    private Long billId;
    private OffsetDateTime eventDate;
    private Long subscriptionId;
    private Long subscriberId;
    private Long applicationId;
    private BillType billType;
    private Long offerId;
    /**
     * These boxed counts stay null when the builder or no-args constructor leaves them unset.
     */
    private Integer requestedUnits;
    private Integer requestedUsers;
    private String username;

}
