/*
 * Plain data holder for a cancelled bill: Lombok generates accessors, equals, hashCode, toString,
 * a builder and both constructors over its eight fields, and the mapper's registered pair writes
 * and reads it as JSON.
 */
package tech.melritra.billing.events;

import java.io.Serializable;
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
public class BillCancelledEvent implements Serializable {

    private Long id;
    private Long billId;
    private OffsetDateTime eventDate;
    private Long applicationId;
    private Long subscriptionId;
    private Long subscriberId;
    private BillType billType;
    private String username;

}
